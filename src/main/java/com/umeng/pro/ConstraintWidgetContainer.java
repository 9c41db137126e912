/*
 * Lays out a tree of widget nodes by building constraint equations into a shared SolverPolicy and
 * solving them, one widget group at a time. layout() prepares the frame, optionally resets
 * children and default anchors according to the optimization bit mask, then for each ChainSolver
 * group repeatedly adds this container's, the children's and the chains' constraints, solves, and
 * reads the results back. Between passes it may grow or clamp wrap-content sizes and solve again.
 * Chains are collected into ChainInfo arrays while constraints are added, and the chain counters
 * are reset before each pass so a pass does not reuse the previous pass's chains.
 */
package com.umeng.pro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConstraintWidgetContainer extends WidgetGroup {
    /**
     * Widget groups solved in turn by layout(); when empty, layout() fills it with a single
     * ChainSolver over all children, and reset() clears it so it is rebuilt.
     */
    public List<ChainSolver> widgetGroups = new ArrayList<>();
    public boolean needsLayout = false;
    public boolean measured = false;
    public boolean lockedWidth = false;
    public int minWidth = 0;
    public int minHeight = 0;
    public boolean aborted = false;
    int paddingBottom;
    int paddingLeft;
    int paddingRight;
    int paddingTop;
    /**
     * One solver shared by every pass and every group; it is reset at the start of each pass and
     * again by reset().
     */
    protected SolverPolicy linearSystem = new SolverPolicy();
    int horizontalChainCount = 0;
    int verticalChainCount = 0;
    /**
     * Chain buffers start with four slots and double when full; the counters, not the array
     * lengths, say how many slots are in use.
     */
    ChainInfo[] horizontalChains = new ChainInfo[4];
    ChainInfo[] verticalChains = new ChainInfo[4];
    private WidgetMeasurer measurer;
    private boolean optimized = false;
    /**
     * Bit mask tested by hasOptimization; the default 7 sets bits 1, 2 and 4 but neither 8 nor 32,
     * so layout() runs resetChildren and layoutDefaults and keeps the original child list.
     */
    private int optimizationLevel = 7;
    private boolean widthOverflow = false;
    private boolean heightOverflow = false;

    private void resetChainCounts() {
        horizontalChainCount = 0;
        verticalChainCount = 0;
    }

    private void addHorizontalChain(WidgetNode widget) {
        // Grows before the write when the next count would reach the length: with 4 slots and a
        // count of 3, 3 + 1 >= 4 doubles the array to 8.
        if (verticalChainCount + 1 >= horizontalChains.length) {
            horizontalChains = Arrays.copyOf(horizontalChains, horizontalChains.length * 2);
        }
        horizontalChains[verticalChainCount] = new ChainInfo(widget, 1, isOptimized());

        verticalChainCount++;

    }

    @Override
    public void reset() {
        linearSystem.reset();
        paddingTop = 0;
        paddingLeft = 0;
        paddingBottom = 0;
        paddingRight = 0;
        // Clearing the groups makes the next layout() rebuild a single group from the current
        // children.
        widgetGroups.clear();
        aborted = false;
        super.reset();
    }

    @Override
    public void layout() {
        int x = posX;
        int y = posY;
        // Starting size, clamped at 0; a wrap-content dimension that solving enlarges past it is
        // clamped back to it.
        int minSolverWidth = Math.max(0, getWidth());
        int minSolverHeight = Math.max(0, getHeight());
        widthOverflow = false;
        heightOverflow = false;
        // With a parent, the measurer is created once and reused, the container is placed at its
        // padding offsets, and the current solver result is fed back as a constraint; without one
        // the position is zeroed for solving and restored from x and y afterwards.
        if (parent != null) {
            if (measurer == null) {
                measurer = new WidgetMeasurer(this);
            }
            measurer.prepare(this);
            setPosX(paddingLeft);
            setPosY(paddingTop);
            updateFrame();
            addConstraint(linearSystem.getResult());
        } else {
            posX = 0;
            posY = 0;
        }

        // Level 0 turns solver optimization off; any other level enables it and uses bits 8 and 32
        // to skip the child reset and the default-anchor setup.
        if (optimizationLevel != 0) {
            if (!hasOptimization(8)) {
                resetChildren();
            }
            if (!hasOptimization(32)) {
                layoutDefaults();
            }
            linearSystem.optimizationEnabled = true;
        } else {
            linearSystem.optimizationEnabled = false;
        }
        // Original dimension behaviours, put back at the end if any pass changed them.
        WidgetNode.DimensionBehaviour vBehavior = behaviors[1];
        WidgetNode.DimensionBehaviour hBehavior = behaviors[0];
        resetChainCounts();
        if (widgetGroups.size() == 0) {
            widgetGroups.clear();
            widgetGroups.add(0, new ChainSolver(children));
        }
        int chainCount = widgetGroups.size();
        // Content-based growth is attempted only when at least one dimension wraps its content.
        boolean checkInvalidSolver = getHorizontalDimension() == WidgetNode.DimensionBehaviour.WRAP_CONTENT
                || getVerticalDimension() == WidgetNode.DimensionBehaviour.WRAP_CONTENT;
        // set once a pass changed this container's size or dimension behaviour
        boolean hasInvalidSolvers = false;

        // Groups may swap in their own child list below; the original list is put back after all
        // groups.
        ArrayList<WidgetNode> prevChildren = children;

        for (int eachG = 0; eachG < chainCount; eachG++) {
            if (aborted) {
                break;
            }
            // Groups flagged isRtl are skipped entirely, including their solvePending call.
            if (widgetGroups.get(eachG).isRtl) {
                continue;
            }
            // With bit 32, a container fixed in both dimensions solves its group in computeOrder()
            // order; otherwise the group's widget list is used as is.
            if (hasOptimization(32)) {
                if (getHorizontalDimension() == WidgetNode.DimensionBehaviour.FIXED
                        && getVerticalDimension() == WidgetNode.DimensionBehaviour.FIXED) {
                    children = (ArrayList<WidgetNode>) widgetGroups.get(eachG).computeOrder();
                } else {
                    children = (ArrayList<WidgetNode>) widgetGroups.get(eachG).widgets;
                }
            }
            resetChainCounts();
            int childrenCount = children.size();
            // Nested groups are laid out first so their sizes are known before this level's
            // equations are built.
            for (int ch = 0; ch < childrenCount; ch++) {
                WidgetNode child = children.get(ch);
                if (child instanceof WidgetGroup) {
                    ((WidgetGroup) child).layout();
                }
            }
            boolean invalid = true;
            int pass = 0;
            // Each pass rebuilds the whole system from scratch; the checks after the solve set
            // invalid again when a size changed and another pass is needed.
            while (invalid) {
                pass++;
                try {
                    linearSystem.reset();
                    resetChainCounts();
                    addConstraints(linearSystem);

                    for (int ch = 0; ch < childrenCount; ch++) {
                        WidgetNode child = children.get(ch);
                        child.addConstraints(linearSystem);
                    }
                    // addChildrenToSystem returns true, so each pass that reaches this line solves
                    // the system.
                    invalid = addChildrenToSystem(linearSystem);
                    if (invalid) {
                        linearSystem.solve();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("EXCEPTION : " + e);
                }
                if (invalid) {
                    // Copies solved values back into this container and its children and sets
                    // flags[2] when a match-constraint child ended below its maximum size.
                    optimizeAndAddToSystem(linearSystem, UserUtils.flags);
                } else {
                    updateSystem(linearSystem);
                    for (int ch = 0; ch < childrenCount; ch++) {
                        WidgetNode child = children.get(ch);
                        if (child.behaviors[0] == WidgetNode.DimensionBehaviour.MATCH_CONSTRAINT
                                && child.getWidth() < child.getMaxWidth()) {
                            UserUtils.flags[2] = true;
                            break;
                        }
                        if (child.behaviors[1] == WidgetNode.DimensionBehaviour.MATCH_CONSTRAINT
                                && child.getHeight() < child.getMaxHeight()) {
                            UserUtils.flags[2] = true;
                            break;
                        }
                    }
                }
                // From here invalid means only that a size changed and the system must be solved
                // again.
                invalid = false;
                // Wrap-content growth is tried on at most 7 passes: pass is incremented before
                // this test, so pass < 8 fails on the eighth.
                if (checkInvalidSolver && pass < 8 && UserUtils.flags[2]) {
                    int maxX = 0;
                    int maxY = 0;
                    for (int ch = 0; ch < childrenCount; ch++) {
                        WidgetNode widget = children.get(ch);
                        // Extent of the content, e.g. a child at posX 10 with width 50 and another
                        // at 40 with width 30 give maxX 70; a wrap-content width of 60 is then
                        // raised to 70 and solved again.
                        maxX = Math.max(maxX, widget.posX + widget.getWidth());
                        maxY = Math.max(maxY, widget.posY + widget.getHeight());
                    }
                    maxX = Math.max(measuredMinWidth, maxX);
                    maxY = Math.max(measuredMinHeight, maxY);
                    if (hBehavior == WidgetNode.DimensionBehaviour.WRAP_CONTENT && getWidth() < maxX) {
                        setWidth(maxX);
                        behaviors[0] = WidgetNode.DimensionBehaviour.WRAP_CONTENT;
                        invalid = true;
                        hasInvalidSolvers = true;
                    }
                    if (vBehavior == WidgetNode.DimensionBehaviour.WRAP_CONTENT && getHeight() < maxY) {
                        setHeight(maxY);
                        behaviors[1] = WidgetNode.DimensionBehaviour.WRAP_CONTENT;
                        invalid = true;
                        hasInvalidSolvers = true;
                    }
                }
                // A measured minimum larger than the solved size always wins: the dimension is
                // raised and fixed, and another pass runs.
                int maxX = Math.max(measuredMinWidth, getWidth());
                if (maxX > getWidth()) {
                    setWidth(maxX);
                    behaviors[0] = WidgetNode.DimensionBehaviour.FIXED;
                    invalid = true;
                    hasInvalidSolvers = true;
                }
                int maxY = Math.max(measuredMinHeight, getHeight());
                if (maxY > getHeight()) {
                    setHeight(maxY);
                    behaviors[1] = WidgetNode.DimensionBehaviour.FIXED;
                    invalid = true;
                    hasInvalidSolvers = true;
                }
                // Only while no pass has resized the container: a wrap-content dimension that grew
                // past a positive starting size is clamped back, e.g. start width 200 solved to
                // 260 becomes a fixed 200 and widthOverflow is set.
                if (!hasInvalidSolvers) {
                    if (behaviors[0] == WidgetNode.DimensionBehaviour.WRAP_CONTENT && minSolverWidth > 0) {
                        if (getWidth() > minSolverWidth) {
                            widthOverflow = true;
                            behaviors[0] = WidgetNode.DimensionBehaviour.FIXED;
                            setWidth(minSolverWidth);
                            invalid = true;
                            hasInvalidSolvers = true;
                        }
                    }
                    if (behaviors[1] == WidgetNode.DimensionBehaviour.WRAP_CONTENT && minSolverHeight > 0) {
                        if (getHeight() > minSolverHeight) {
                            heightOverflow = true;
                            behaviors[1] = WidgetNode.DimensionBehaviour.FIXED;
                            setHeight(minSolverHeight);
                            invalid = true;
                            hasInvalidSolvers = true;
                        }
                    }
                }
            }
            // Lets the group finish its deferred work after its last pass.
            widgetGroups.get(eachG).solvePending();
        }

        children = prevChildren;

        if (parent != null) {
            // With a parent, the final size is the solved size raised to the measured minimum plus
            // padding on both sides, e.g. width 100 with left and right padding 8 becomes 116.
            int prefW = Math.max(measuredMinWidth, getWidth());
            int prefH = Math.max(measuredMinHeight, getHeight());
            measurer.finish(this);
            int prefW2 = prefW + paddingLeft + paddingRight;
            int prefH2 = prefH + paddingTop + paddingBottom;
            setWidth(prefW2);
            setHeight(prefH2);
        } else {
            posX = x;
            posY = y;
        }
        // Behaviours switched during passes are set back so the next layout starts from the
        // caller's settings.
        if (hasInvalidSolvers) {
            behaviors[0] = hBehavior;
            behaviors[1] = vBehavior;
        }
        addConstraint(linearSystem.getResult());
        // Only the root container runs updateRoot after its solve.
        if (this == getRoot()) {
            updateRoot();
        }
    }

    public int getOptimizationLevel() {
        return optimizationLevel;
    }

    public boolean isHeightOverflow() {
        return heightOverflow;
    }

    public boolean isOptimized() {
        return optimized;
    }

    public boolean isWidthOverflow() {
        return widthOverflow;
    }

    public void layoutDefaults() {
        // Offsets are pushed to all children unless bit 8 is set; the default anchors are applied
        // either way.
        if (!hasOptimization(8)) {
            setOffset(optimizationLevel);
        }
        applyDefaultAnchors();
    }

    public void resetChildren() {
        int count = children.size();
        resetSolverVariables();
        for (int i = 0; i < count; i++) {
            WidgetNode widget = children.get(i);
            widget.resetSolverVariables();
        }
    }

    public void resetAndLayout() {
        // Unlike layoutDefaults, this resets solver variables and pushes offsets regardless of the
        // optimization bits.
        resetChildren();
        setOffset(optimizationLevel);
    }

    public void applyDefaultAnchors() {
        WidgetAnchor leftAnchor = getAnchor(WidgetAnchor.Type.LEFT);
        WidgetAnchor topAnchor = getAnchor(WidgetAnchor.Type.TOP);
        AnchorResolver leftResolution = leftAnchor.getResolution();
        AnchorResolver topResolution = topAnchor.getResolution();
        // Resolves the LEFT and TOP anchors with no target and a value of 0.
        leftResolution.resolve(null, 0.0F);
        topResolution.resolve(null, 0.0F);
    }

    public void addConstraint(NetworkMonitor constraint) {
        linearSystem.addConstraint(constraint);
    }

    public void setOptimized(boolean optimized) {
        this.optimized = optimized;
    }

    /**
     * Adds this container first, then every child, then any collected chains; it returns true in
     * every case.
     */
    public boolean addChildrenToSystem(SolverPolicy system) {
        addToSystem(system);
        int count = children.size();
        for (int i = 0; i < count; i++) {
            WidgetNode widget = children.get(i);
            if (widget instanceof ConstraintWidgetContainer) {
                WidgetNode.DimensionBehaviour horizontalBehavior = widget.behaviors[0];
                WidgetNode.DimensionBehaviour verticalBehavior = widget.behaviors[1];
                // Nested containers that wrap content are added as FIXED so their current size is
                // used, then their wrap-content behaviour is restored.
                if (horizontalBehavior == WidgetNode.DimensionBehaviour.WRAP_CONTENT) {
                    widget.setHorizontalDimension(WidgetNode.DimensionBehaviour.FIXED);
                }
                if (verticalBehavior == WidgetNode.DimensionBehaviour.WRAP_CONTENT) {
                    widget.setVerticalDimension(WidgetNode.DimensionBehaviour.FIXED);
                }
                widget.addToSystem(system);
                if (horizontalBehavior == WidgetNode.DimensionBehaviour.WRAP_CONTENT) {
                    widget.setHorizontalDimension(horizontalBehavior);
                }
                if (verticalBehavior == WidgetNode.DimensionBehaviour.WRAP_CONTENT) {
                    widget.setVerticalDimension(verticalBehavior);
                }
            } else {
                // Other children first get per-child constraints from UserUtils relative to this
                // container.
                UserUtils.applyChildConstraints(this, system, widget);
                widget.addToSystem(system);
            }
        }
        // Type 0 chains are counted in horizontalChainCount and passed to ChainHelper as
        // orientation 0; type 1 chains use verticalChainCount and orientation 1.
        if (horizontalChainCount > 0) {
            ChainHelper.addChains(this, system, 0);
        }
        if (verticalChainCount > 0) {
            ChainHelper.addChains(this, system, 1);
        }
        return true;
    }

    public void notifyDimensionChanged(int x, int y) {
        // Trackers move only for dimensions that are not wrap-content, and a null tracker is
        // skipped.
        if (behaviors[0] != WidgetNode.DimensionBehaviour.WRAP_CONTENT && horizontalTracker != null) {
            horizontalTracker.setOffset(x);
        }
        if (behaviors[1] != WidgetNode.DimensionBehaviour.WRAP_CONTENT && verticalTracker != null) {
            verticalTracker.setOffset(y);
        }
    }

    public boolean hasOptimization(int val) {
        // All bits of val must be set: with level 7, val 2 gives 7 & 2 == 2 (true) and val 8 gives
        // 7 & 8 == 0 (false); val 0 is always true.
        return (optimizationLevel & val) == val;
    }

    public void setOptimizationLevel(int level) {
        optimizationLevel = level;
    }

    public void optimizeAndAddToSystem(SolverPolicy system, boolean[] flags) {
        // Cleared first so the flag reports only the widgets read back in this call.
        flags[2] = false;
        updateSystem(system);

        int widgets = children.size();
        for (int i = 0; i < widgets; i++) {
            WidgetNode widget = children.get(i);
            widget.updateSystem(system);
            if (widget.behaviors[0] == WidgetNode.DimensionBehaviour.MATCH_CONSTRAINT
                    && widget.getWidth() < widget.getMaxWidth()) {
                flags[2] = true;
            }
            if (widget.behaviors[1] == WidgetNode.DimensionBehaviour.MATCH_CONSTRAINT
                    && widget.getHeight() < widget.getMaxHeight()) {
                flags[2] = true;
            }
        }
    }

    @Override
    public void setOffset(int offset) {
        // Pushes the same offset to every direct child after this widget.
        super.setOffset(offset);
        int count = children.size();
        for (int i = 0; i < count; i++) {
            WidgetNode widget = children.get(i);
            widget.setOffset(offset);
        }
    }

    void addChain(WidgetNode constraintWidget, int type) {
        // Any type other than 0 or 1 is ignored.
        if (type == 0) {
            addVerticalChain(constraintWidget);
        } else if (type == 1) {
            addHorizontalChain(constraintWidget);
        }
    }

    private void addVerticalChain(WidgetNode widget) {
        if (horizontalChainCount + 1 >= verticalChains.length) {
            verticalChains = Arrays.copyOf(verticalChains, verticalChains.length * 2);
        }
        verticalChains[horizontalChainCount] = new ChainInfo(widget, 0, isOptimized());
        horizontalChainCount++;
    }

    /**
     * Returns false regardless of setOptimized.
     */
    public boolean supportsOptimization() {
        return false;
    }
}
