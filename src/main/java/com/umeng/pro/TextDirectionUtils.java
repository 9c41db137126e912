/*
 * Decides the text direction of a character range: matches returns true for right-to-left and
 * false for left-to-right. Each heuristic pairs an optional algorithm with a default direction.
 * The algorithm scans the range and yields 0 for right-to-left, 1 for left-to-right or 2 for
 * undecided, and the default is used when there is no algorithm or it yields 2. LTR and RTL always
 * answer their default after checking their arguments. The FIRST_STRONG pair follow the first
 * strong character and fall back to their default.
 */
package com.umeng.pro;

import java.util.Locale;

public final class TextDirectionUtils {
    /**
     * No algorithm, so after argument checks matches always returns false here and always returns
     * true for RTL.
     */
    public static final CharFilter LTR = new FixedDirectionHeuristic(null, false);
    public static final CharFilter RTL = new FixedDirectionHeuristic(null, true);
    public static final CharFilter FIRST_STRONG_LTR = new FixedDirectionHeuristic(FirstStrongDirectionality.INSTANCE, false);
    public static final CharFilter FIRST_STRONG_RTL = new FixedDirectionHeuristic(FirstStrongDirectionality.INSTANCE, true);

    // The remaining heuristics are built but not kept
    static {
        new FixedDirectionHeuristic(AnyStrongDirectionality.RTL_CONTEXT, false);
        LocaleDirectionHeuristic locale = LocaleDirectionHeuristic.INSTANCE;
    }

    private interface DirectionalityAlgorithm {
        int computeDirection(CharSequence charSequence, int i, int i2);
    }

    private static class FirstStrongDirectionality implements DirectionalityAlgorithm {
        static final FirstStrongDirectionality INSTANCE = new FirstStrongDirectionality();

        private FirstStrongDirectionality() {
        }

        @Override
        public int computeDirection(CharSequence text, int start, int count) {
            int result = 2;
            // Stops at the first character that is not undecided, and an empty range stays 2.
            // Example: for "12 ab" the digits and the space give 2 and 'a' gives 1, so the range
            // reads as left-to-right.
            for (int index = start; index < start + count && result == 2; index++) {
                result = TextDirectionUtils.classifyWeakDirection(Character.getDirectionality(text.charAt(index)));
            }
            return result;
        }
    }

    private static class AnyStrongDirectionality implements DirectionalityAlgorithm {
        /**
         * In this right-to-left context, any right-to-left character decides at once, while
         * left-to-right characters only set foundStrong.
         */
        static final AnyStrongDirectionality RTL_CONTEXT = new AnyStrongDirectionality(true);
        private final boolean isRtlContext;

        @Override
        public int computeDirection(CharSequence text, int start, int count) {
            boolean foundStrong = false;
            for (int index = start; index < start + count; index++) {
                int dir = TextDirectionUtils.classifyStrongDirection(Character.getDirectionality(text.charAt(index)));
                switch (dir) {
                    case 0:
                        if (this.isRtlContext) {
                            return 0;
                        }
                        foundStrong = true;
                        break;
                    case 1:
                        if (!this.isRtlContext) {
                            return 1;
                        }
                        foundStrong = true;
                        break;
                }
            }
            // No strong character gives 2; otherwise the result is the direction opposite to the
            // context, since a character matching the context would already have returned.
            return !foundStrong ? 2 : !this.isRtlContext ? 0 : 1;
        }

        private AnyStrongDirectionality(boolean isRtlContext) {
            this.isRtlContext = isRtlContext;
        }
    }

    private static abstract class DirectionHeuristicBase implements CharFilter {
        private final DirectionalityAlgorithm algorithm;

        protected abstract boolean defaultDirection();

        DirectionHeuristicBase(DirectionalityAlgorithm algorithm) {
            this.algorithm = algorithm;
        }

        private boolean applyAlgorithm(CharSequence inString, int start, int count) {
            int result = this.algorithm.computeDirection(inString, start, count);
            // Maps 0 to true and 1 to false; any other result, including 2, falls back to
            // defaultDirection.
            switch (result) {
                case 0:
                    return true;
                case 1:
                    return false;
                default:
                    return defaultDirection();
            }
        }

        @Override
        public boolean matches(CharSequence noCheckNeeded, int start, int count) {
            // Rejects a null text, a negative start or count, and ranges past the end. Example:
            // length 5, start 3 and count 3 give 5 - 3 = 2, which is less than 3, so it throws.
            if (noCheckNeeded == null || start < 0 || count < 0 || noCheckNeeded.length() - count < start) {
                throw new IllegalArgumentException();
            }
            // With no algorithm, the text is checked but not scanned.
            return this.algorithm == null ? defaultDirection() : applyAlgorithm(noCheckNeeded, start, count);
        }
    }

    private static class LocaleDirectionHeuristic extends DirectionHeuristicBase {
        static final LocaleDirectionHeuristic INSTANCE = new LocaleDirectionHeuristic();

        @Override
        protected boolean defaultDirection() {
            // Reads the default locale on every call, so a locale change is seen without
            // rebuilding the heuristic; true when the helper returns 1.
            return LayoutDirectionUtil.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
        }

        LocaleDirectionHeuristic() {
            super(null);
        }
    }

    private static class FixedDirectionHeuristic extends DirectionHeuristicBase {
        private final boolean fixedValue;

        @Override
        protected boolean defaultDirection() {
            return this.fixedValue;
        }

        FixedDirectionHeuristic(DirectionalityAlgorithm algorithm, boolean fixedResult) {
            super(algorithm);
            this.fixedValue = fixedResult;
        }
    }

    /**
     * Maps Character directionality codes. Left-to-right (0) and its embedding and override (14,
     * 15) give 1. Right-to-left and Arabic right-to-left (1, 2) and their embedding and override
     * (16, 17) give 0. All others, such as digits and whitespace, give 2.
     */
    static int classifyWeakDirection(int dir) {
        switch (dir) {
            case 0:
            case 14:
            case 15:
                return 1;
            case 1:
            case 2:
            case 16:
            case 17:
                return 0;
            default:
                return 2;
        }
    }

    /**
     * Like the weak version but counts only plain strong letters: 0 gives 1, 1 and 2 give 0, and
     * embeddings and overrides give 2.
     */
    static int classifyStrongDirection(int dir) {
        switch (dir) {
            case 0:
                return 1;
            case 1:
            case 2:
                return 0;
            default:
                return 2;
        }
    }
}
