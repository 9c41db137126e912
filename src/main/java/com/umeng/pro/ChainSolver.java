/*
 * Positions layout nodes from their anchors. computeOrder gathers every unconnected node, plus the
 * nodes it depends on, recursively, into orderedNodes, and puts all other widgets into
 * pendingNodes. solvePending then places each pending node with solveNode, which solves an
 * anchor's owner before reading that owner's coordinates. Nodes carry their own visited and
 * positioned flags, and solvingNodes holds the nodes whose solve is still running, so anchor
 * cycles end. Call computeOrder before solvePending, because pendingNodes is filled only there.
 */
package com.umeng.pro;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChainSolver {
    int startIndex = -1;
    int endIndex = -1;
    public boolean isRtl = false;
    public final int[] chainIndices = new int[] {-1, -1};
    public List<WidgetNode> widgets;
    List<WidgetNode> leftNodes = new ArrayList<>();
    List<WidgetNode> rightNodes = new ArrayList<>();
    HashSet<WidgetNode> leftVisited = new HashSet<>();
    HashSet<WidgetNode> rightVisited = new HashSet<>();
    List<WidgetNode> orderedNodes = new ArrayList<>();
    List<WidgetNode> pendingNodes = new ArrayList<>();
    private final HashSet<WidgetNode> solvingNodes = new HashSet<>();


    /**
     * Direction 0 selects the left list and 1 the right; any other value gives null.
     */
    public List<WidgetNode> getNodes(int direction) {
        if (direction == 0) {
            return leftNodes;
        }
        if (direction == 1) {
            return rightNodes;
        }
        return null;
    }

    Set<WidgetNode> getVisited(int direction) {
        if (direction == 0) {
            return leftVisited;
        }
        if (direction == 1) {
            return rightVisited;
        }
        return null;
    }

    /**
     * Directions other than 0 and 1 record nothing.
     */
    void markVisited(WidgetNode node, int direction) {
        if (direction == 0) {
            leftVisited.add(node);
        } else if (direction == 1) {
            rightVisited.add(node);
        }
    }

    void solvePending() {
        int count = pendingNodes.size();
        for (int i = 0; i < count; i++) {
            WidgetNode node = pendingNodes.get(i);
            solveNode(node);
        }
    }

    /**
     * Compute an ordering of the Nodes; the rest is kept in {@code pendingNodes}
     */
    List<WidgetNode> computeOrder() {
        // The order is computed once: a non-empty orderedNodes is returned as is, and pendingNodes
        // stays as the first call left it.
        if (!orderedNodes.isEmpty()) {
            return orderedNodes;
        }

        int count = widgets.size();
        for (int i = 0; i < count; i++) {
            WidgetNode node = widgets.get(i);
            if (node.connected) {
                continue;
            }
            // orderedNodes is created as an ArrayList, so this cast holds.
            addToOrder((ArrayList<WidgetNode>) orderedNodes, node);
        }

        pendingNodes.clear();
        pendingNodes.addAll(widgets);
        // pendingNodes ends up as the widgets minus everything the ordering reached, kept in
        // widget order.
        pendingNodes.removeAll(orderedNodes);
        return orderedNodes;
    }

    /**
     * recursively add the widget and the widgets it depends on to the {@code container}
     */
    private void addToOrder(ArrayList<WidgetNode> container, WidgetNode widget) {
        // The visited flag lives on the node and is never cleared in this class, so each node
        // enters the container at most once over all calls.
        if (widget.visited) {
            return;
        }
        container.add(widget);

        widget.visited = true;

        // A fixed node is added, but its helper members and anchor targets are not followed from
        // it.
        if (widget.isFixed()) {
            // Don't need to traverse any farther
            return;
        }

        if (widget instanceof HelperNode) {
            HelperNode helper = (HelperNode) widget;
            int count = helper.count;
            for (int i = 0; i < count; i++) {
                addToOrder(container, helper.nodes[i]);
            }
        }
        int count = widget.anchors.length;
        for (int i = 0; i < count; i++) {
            WidgetAnchor target = widget.anchors[i].target;
            if (target == null) {
                continue;
            }
            WidgetNode owner = target.owner;
            // Anchors that point at this node's chain owner are not followed.
            if (target == null || owner == widget.getChainOwner()) {
                continue;
            }
            addToOrder(container, owner);
        }
    }

    ChainSolver(List<WidgetNode> widgets, boolean isRtl) {
        this.widgets = widgets;
        this.isRtl = isRtl;
    }

    ChainSolver(List<WidgetNode> widgets) {
        this.widgets = widgets;
    }

    private void solveNode(WidgetNode node) {
        if (!node.connected) {
            return;
        }
        if (node.isFixed()) {
            return;
        }
        // A node met again while its own solve is still running returns at once, so an anchor
        // cycle ends instead of recursing forever; the caller then reads that node's current
        // coordinates.
        if (!solvingNodes.add(node)) {
            return;
        }
        // A right anchor target takes precedence over a left one. Right case: a target on the LEFT
        // side of an owner at x 100, with margin 8 and width 50, gives 100 - 8 = 92, so the node
        // spans 42 to 92. Left case: a target on the RIGHT side of an owner at x 10 with width 40
        // gives 50; adding margin 5 and width 30 gives 85, so the node spans 55 to 85.
        boolean fromRight = node.rightAnchor.target != null;
        int newPosition = 0;
        WidgetAnchor solveAnchor = fromRight ? node.rightAnchor.target :
                node.leftAnchor.target;
        // With no target the base stays 0, so the node spans from its left margin to that margin
        // plus its width.
        if (solveAnchor != null) {
            if (!solveAnchor.owner.positioned) {
                solveNode(solveAnchor.owner);
            }
            if (solveAnchor.side == WidgetAnchor.Side.RIGHT) {
                WidgetNode owner = solveAnchor.owner;
                newPosition = owner.x + owner.getWidth();
            } else if (solveAnchor.side == WidgetAnchor.Side.LEFT) {
                newPosition = solveAnchor.owner.x;
            }
        }

        if (fromRight) {
            newPosition -= node.rightAnchor.getMargin();
        } else {
            newPosition += node.leftAnchor.getMargin() + node.getWidth();
        }

        node.setHorizontal(newPosition - node.getWidth(), newPosition);
        // Now y anchors

        solveAnchor = node.baselineAnchor.target;
        if (solveAnchor != null) {
            if (!solveAnchor.owner.positioned) {
                solveNode(solveAnchor.owner);
            }

            // A baseline target overrides the top and bottom anchors and shifts the top so both
            // baselines line up: an owner at y 20 with baseline 15, and a node baseline of 10,
            // give top 25.
            int top = solveAnchor.owner.y + solveAnchor.owner.baseline - node.baseline;

            int bottom = top + node.height;
            node.setVertical(top, bottom);
            node.positioned = true;
            solvingNodes.remove(node);
            return;
        }


        // Vertical placement mirrors the horizontal case, with the bottom anchor taking precedence
        // over the top one.
        fromRight = node.bottomAnchor.target != null;
        newPosition = 0;
        solveAnchor = fromRight ? node.bottomAnchor.target :
                node.topAnchor.target;

        if (solveAnchor != null) {
            if (!solveAnchor.owner.positioned) {
                solveNode(solveAnchor.owner);
            }

            if (solveAnchor.side == WidgetAnchor.Side.BOTTOM) {
                WidgetNode owner = solveAnchor.owner;
                newPosition = owner.y + owner.getHeight();
            } else if (solveAnchor.side == WidgetAnchor.Side.TOP) {
                newPosition = solveAnchor.owner.y;
            }
        }

        if (fromRight) {
            newPosition -= node.bottomAnchor.getMargin();
        } else {
            newPosition += node.topAnchor.getMargin() + node.getHeight();
        }

        node.setVertical(newPosition - node.getHeight(), newPosition);
        // positioned is set and the node leaves solvingNodes on both exit paths, so later solves
        // reuse its coordinates instead of recomputing them.
        node.positioned = true;
        solvingNodes.remove(node);
    }
}
