/*
 * Holds the selector groups and style values of one rule, and uses the supplied description as its
 * string form. Groups are tried in order and the first full match wins. A rule with no groups
 * matches nothing, while an empty group matches every node.
 */
package com.umeng.pro;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches an ElementNode when every predicate of one group matches the node
 * and its ancestors in order, and applies its style values to a SpanStyle.
 */
public class PredicateChain {
  private jx0 context;
  private List<List<HtmlStyles.NodePredicate>> groups = new ArrayList<>();
  private List<HtmlStyles.StyleValue> transforms = new ArrayList<>();
  private String description;

  PredicateChain(
      jx0 context,
      List<List<HtmlStyles.NodePredicate>> groups,
      List<HtmlStyles.StyleValue> transforms,
      String description) {
    this.context = context;
    this.groups = groups;
    this.transforms = transforms;
    this.description = description;
  }

  /**
   * Each style value receives the result of the previous one, so later values see, and may
   * override, what earlier ones set.
   */
  public SpanStyle apply(SpanStyle style) {
    SpanStyle stylesSpans = style;
    for (HtmlStyles.StyleValue t : transforms) {
      stylesSpans = t.apply(stylesSpans, context);
    }
    return stylesSpans;
  }

  @Override
  public String toString() {
    return description;
  }

  public boolean matches(ElementNode nodeBeingStyled) {
    for (List<HtmlStyles.NodePredicate> group : groups) {
      if (matchesAll(group, nodeBeingStyled)) {
        return true;
      }
    }
    return false;
  }

  private static boolean matchesAll(List<HtmlStyles.NodePredicate> predicateChain, ElementNode node) {
    // The first predicate tests the node itself, and each later one tests the next ancestor up.
    // For example, a two-predicate group checks the node with the first predicate and its parent
    // with the second.
    for (HtmlStyles.NodePredicate predicate : predicateChain) {
      if (!predicate.matches(node)) {
        return false;
      }
      node = node.getParent();
    }
    return true;
  }
}
