/*
 * Holds a sparse row of float coefficients, one per variable id, as a singly linked list threaded
 * through three parallel arrays. variableIds, values and nextIndices share a slot index, head is
 * the first slot, and nextIndices links the slots in ascending id order. An insert takes a fresh
 * slot after tail, reuses a freed slot, or doubles all three arrays. Inserting a new variable
 * raises its usageCount and registers owner through addToRow, and removals undo this. pickPivot,
 * pickRestrictedCandidate and the substitute methods read and rewrite rows through these same
 * primitives.
 */
package com.umeng.pro;

import java.util.Arrays;

/**
 * A row of variable/value pairs, kept as a linked list inside arrays
 * sorted by variable id.
 */
public class SolverRow {

    /**
     * Passed to each variable's addToRow and removeFromRow calls when entries enter or leave this
     * row.
     */
    final private CacheValue owner;
    /**
     * Its slots array is indexed by variable id to map a stored id back to its PoolItem.
     */
    final private ResourcePool variablePool;

    /**
     * Number of linked entries; every traversal also stops after size steps, so each walk is
     * bounded by it.
     */
    int size = 0;

    private int capacity = 8;
    private PoolItem lastVariable = null;
    private int[] variableIds = new int[capacity];
    private int[] nextIndices = new int[capacity];
    private float[] values = new float[capacity];

    /**
     * Slot of the first entry, which has the lowest id, or -1 when the row is empty.
     */
    private int head = -1;
    /**
     * Highest slot handed out so far; once full is set it may instead point at a slot freed by a
     * removal.
     */
    private int tail = -1;
    /**
     * Set once tail reaches the end of the arrays; from then on a new slot comes from tail if it
     * is marked free, from a scan for id -1, or from growing the arrays.
     */
    private boolean full = false;

    SolverRow(CacheValue owner, ResourcePool variablePool) {
        this.owner = owner;
        this.variablePool = variablePool;
    }

    /**
     * Sets the variable's coefficient to value, overwriting an existing entry without touching its
     * usage count; a value of exactly 0 removes the entry instead and also calls removeFromRow.
     */
    public final void putVariable(PoolItem variable, float value) {
        if (value == 0) {
            removeVariable(variable, true);
            return;
        }
        int current = head;
        if (current == -1) {
            head = 0;
            values[0] = value;
            variableIds[0] = variable.id;
            nextIndices[0] = current;
            variable.usageCount++;
            variable.addToRow(owner);
            size++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
        } else {
            int h = current;
            int i = 0;
            int previous = -1;

            // One walk both finds an existing entry and keeps in previous the last entry with a
            // smaller id, after which the new entry must go to keep the list sorted.
            while (h != -1 && i < size) {
                if (variableIds[h] == variable.id) {
                    values[h] = value;
                    return;
                }
                if (variableIds[h] < variable.id) {
                    previous = h;
                }
                h = nextIndices[h];
                i++;
            }

            // Slot choice traced for capacity 8: after eight inserts tail is 7 and full is set.
            // The ninth insert finds slot 7 taken and skips the scan because size equals 8. It
            // then grows the arrays to 16 and lands in slot 8, with tail then at 8.
            current = tail + 1;
            if (full) {
                if (variableIds[tail] != -1) {
                    current = variableIds.length;
                } else {
                    current = tail;
                }
            }

            // A free slot is looked for only when size shows that one exists; slots are marked -1
            // by removeVariable.
            if (current >= variableIds.length && size < variableIds.length) {
                for (int j = 0; j < variableIds.length; j++) {
                    if (variableIds[j] == -1) {
                        current = j;
                        break;
                    }
                }
            }

            // Arrays.copyOf keeps every slot and link, so slot indices stay valid and the new
            // entry takes the first new slot at the old length.
            if (current >= variableIds.length) {
                current = variableIds.length;
                capacity *= 2;
                full = false;
                tail = current - 1;
                values = Arrays.copyOf(values, capacity);
                variableIds = Arrays.copyOf(variableIds, capacity);
                nextIndices = Arrays.copyOf(nextIndices, capacity);
            }

            variableIds[current] = variable.id;
            values[current] = value;
            // Splice the entry in after previous, or make it the new head when every existing id
            // is larger.
            if (previous != -1) {
                nextIndices[current] = nextIndices[previous];
                nextIndices[previous] = current;
            } else {
                nextIndices[current] = head;
                head = current;
            }
            variable.usageCount++;
            variable.addToRow(owner);
            size++;
            if (!full) {
                tail++;
            }
            if (size >= variableIds.length) {
                full = true;
            }
            if (tail >= variableIds.length) {
                full = true;
                tail = variableIds.length - 1;
            }

        }

    }

    /**
     * Flips the sign of every coefficient in place; the links and usage counts are untouched.
     */
    void negate() {
        int current = head;
        int i = 0;
        while (current != -1 && i < size) {
            values[current] *= -1;
            current = nextIndices[current];
            i++;
        }
    }

    /**
     * Lists each entry in id order as an arrow, the coefficient, a colon and the pool's PoolItem
     * for that id.
     */
    @Override
    public String toString() {
        String result = "";
        int current = head;
        int i = 0;

        while (current != -1 && i < size) {
            result += " -> ";
            result += values[current];
            result += " : ";
            result += variablePool.slots[variableIds[current]];
            current = nextIndices[current];
            i++;
        }
        return result;
    }

    /**
     * Returns the coefficient at position index in list order, which is ascending id order and not
     * the array slot; it returns 0 for a position past the end.
     */
    final float getValueAt(int index) {
        int current = head;
        int i = 0;
        while (current != -1 && i < size) {
            if (i == index) {
                return values[current];
            }
            current = nextIndices[current];
            i++;
        }
        return 0;
    }

    /**
     * Searches by id and returns 0 when the variable is absent, which a caller cannot tell apart
     * from a stored zero.
     */
    public final float getVariableValue(PoolItem variable) {
        int current = head;
        int i = 0;
        while (current != -1 && i < size) {
            if (variableIds[current] == variable.id) {
                return values[current];
            }
            current = nextIndices[current];
            i++;
        }
        return 0;
    }

    /**
     * Adds value to the variable's coefficient and inserts a new entry when the variable is
     * absent; a value of 0 changes nothing. If the sum becomes exactly 0, as with 2.5 plus -2.5,
     * the entry is unlinked and size and usageCount drop. removeFromRow runs only when
     * removeFromPool is true.
     */
    final void addVariable(PoolItem variable, float value, boolean removeFromPool) {
        if (value == 0) {
            return;
        }
        int current = head;
        if (current == -1) {
            head = 0;
            values[0] = value;
            variableIds[0] = variable.id;
            nextIndices[0] = current;
            variable.usageCount++;
            variable.addToRow(owner);
            size++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
        } else {
            int h = current;
            int i = 0;
            int previous = -1;

            while (h != -1 && i < size) {
                if (variableIds[h] == variable.id) {
                    values[h] += value;
                    if (values[h] == 0) {
                        if (h == head) {
                            head = nextIndices[h];
                        } else {
                            nextIndices[previous] = nextIndices[h];
                        }
                        if (removeFromPool) {
                            variable.removeFromRow(owner);
                        }
                        if (full) {
                            tail = h;
                        }

                        variable.usageCount--;
                        size--;
                    }
                    return;
                }
                if (variableIds[h] < variable.id) {
                    previous = h;
                }
                h = nextIndices[h];
                i++;
            }

            current = tail + 1;
            if (full) {
                if (variableIds[tail] != -1) {
                    current = variableIds.length;
                } else {
                    current = tail;
                }
            }

            if (current >= variableIds.length && size < variableIds.length) {
                for (int j = 0; j < variableIds.length; j++) {
                    if (variableIds[j] == -1) {
                        current = j;
                        break;
                    }
                }
            }

            if (current >= variableIds.length) {
                current = variableIds.length;
                capacity *= 2;
                full = false;
                tail = current - 1;
                values = Arrays.copyOf(values, capacity);
                variableIds = Arrays.copyOf(variableIds, capacity);
                nextIndices = Arrays.copyOf(nextIndices, capacity);
            }
            variableIds[current] = variable.id;
            values[current] = value;
            if (previous != -1) {
                nextIndices[current] = nextIndices[previous];
                nextIndices[previous] = current;
            } else {
                nextIndices[current] = head;
                head = current;
            }
            variable.usageCount++;
            variable.addToRow(owner);
            size++;
            if (!full) {
                tail++;
            }
            if (tail >= variableIds.length) {
                full = true;
                tail = variableIds.length - 1;
            }

        }
    }

    /**
     * Unlinks the variable and returns its old coefficient, or 0 if it is absent or the row is
     * empty. removeFromRow is called only when removeFromPool is true, while usageCount drops on
     * every hit.
     */
    public final float removeVariable(PoolItem variable, boolean removeFromPool) {
        if (lastVariable == variable) {
            lastVariable = null;
        }
        int current = head;
        if (current == -1) {
            return 0;
        }

        int previous = -1;
        int next = -1;
        int i = 0;
        while (current != -1 && i < size) {
            if (variableIds[current] == variable.id) {

                if (current == head) {
                    head = nextIndices[current];
                } else {
                    nextIndices[previous] = nextIndices[current];
                }

                if (removeFromPool) {
                    variable.removeFromRow(owner);
                }

                variable.usageCount--;
                size--;

                // Marking the slot -1 lets the insert path find it again, either through tail
                // below or through the free-slot scan.
                variableIds[current] = -1;
                if (full) {
                    tail = current;
                }

                return values[current];
            }
            previous = current;
            next = nextIndices[current];
            current = next;
            i++;
        }

        return 0;
    }

    /**
     * Deregisters owner from each listed variable, then empties the row by resetting head, tail,
     * full and size; the arrays keep their old contents and later inserts overwrite them starting
     * at slot 0.
     */
    public final void clear() {
        int current = head;
        int i = 0;
        while (current != -1 && i < size) {
            PoolItem variable = variablePool.slots[variableIds[current]];
            if (variable != null) {
                variable.removeFromRow(owner);
            }
            current = nextIndices[current];
            i++;
        }
        head = -1;
        tail = -1;
        full = false;
        size = 0;
    }

    final boolean containsVariable(PoolItem variable) {
        if (head == -1) {
            return false;
        }

        int current = head;
        int i = 0;
        while (current != -1 && i < size) {
            if (variableIds[current] == variable.id) {
                return true;
            }
            current = nextIndices[current];
            i++;
        }
        return false;
    }

    /**
     * Divides each coefficient in place; dividing by 0 follows float rules and gives infinities or
     * NaN rather than an exception.
     */
    void divide(float value) {
        int current = head;

        int i = 0;

        while (current != -1 && i < size) {
            values[current] /= value;
            current = nextIndices[current];
            i++;
        }

    }

    private boolean isSingleUse(PoolItem variable, SolverPolicy policy) {
        if (variable.usageCount <= 1) {
            return true;
        }

        return false;
    }

    /**
     * Picks the unrestricted variable with the smallest coefficient, or if there is none, the
     * restricted variable with the most negative coefficient; it returns null if neither exists.
     * Within each group a single-use variable replaces a multi-use pick even at a larger
     * coefficient. For example, with unrestricted U1 at 3 used twice and then U2 at 5 used once,
     * U2 wins.
     */
    PoolItem pickPivot(SolverPolicy policy) {
        int current = this.head;
        int i = 0;
        PoolItem unrestrictedVariable = null;
        float unrestrictedMinAmount = 0;
        boolean unrestrictedSingleUse = false;
        PoolItem restrictedVariable = null;
        float restrictedMinAmount = 0;
        boolean restrictedSingleUse = false;

        while (current != -1 && i < size) {
            float a_k = values[current];

            PoolItem variable = variablePool.slots[variableIds[current]];

            // Coefficients within 0.001 of zero on either side are snapped to 0 and the variable
            // is deregistered, but the entry stays linked and is skipped below.
            if (a_k < 0) {
                if (a_k > -0.001F) {
                    // values this close to zero are treated as zero (floating point errors)
                    values[current] = 0;
                    a_k = 0;
                    variable.removeFromRow(owner);
                }
            } else if (a_k < 0.001F) {
                values[current] = 0;
                a_k = 0;
                variable.removeFromRow(owner);
            }
            if (a_k == 0) {
                current = nextIndices[current];
                i++;
                continue;
            }

            if (variable.type == PoolItem.VariableType.UNRESTRICTED) {
                if (unrestrictedVariable == null) {
                    unrestrictedMinAmount = a_k;
                    unrestrictedVariable = variable;
                    unrestrictedSingleUse = isSingleUse(variable, policy);
                } else if (unrestrictedMinAmount > a_k) {
                    unrestrictedMinAmount = a_k;
                    unrestrictedVariable = variable;
                    unrestrictedSingleUse = isSingleUse(variable, policy);
                } else if (!unrestrictedSingleUse && isSingleUse(variable, policy)) {
                    unrestrictedMinAmount = a_k;
                    unrestrictedVariable = variable;
                    unrestrictedSingleUse = true;
                }
            } else if (unrestrictedVariable == null && a_k < 0) {
                if (restrictedVariable == null) {
                    restrictedMinAmount = a_k;
                    restrictedVariable = variable;
                    restrictedSingleUse = isSingleUse(variable, policy);
                } else if (restrictedMinAmount > a_k) {
                    restrictedMinAmount = a_k;
                    restrictedVariable = variable;
                    restrictedSingleUse = isSingleUse(variable, policy);
                } else if (!restrictedSingleUse && isSingleUse(variable, policy)) {
                    restrictedMinAmount = a_k;
                    restrictedVariable = variable;
                    restrictedSingleUse = true;
                }
            }
            current = nextIndices[current];
            i++;
        }

        if (unrestrictedVariable != null) {
            return unrestrictedVariable;
        }

        return restrictedVariable;
    }

    /**
     * Replaces swap.variable in this row with swap's own row, scaled by its coefficient here. With
     * a coefficient of 2 here and swap holding constant 3 and y at 4, the row gains y at 8 and
     * definition.constantValue grows by 6. It does nothing if the variable is absent.
     */
    final void substitute(CacheValue definition, CacheValue swap, boolean removeFromPool) {
        int current = head;
        int i = 0;
        while (current != -1 && i < size) {
            if (variableIds[current] == swap.variable.id) {
                float amount = values[current];
                removeVariable(swap.variable, removeFromPool);

                SolverRow def = swap.row;
                int j = def.head;
                int k = 0;
                while (j != -1 && k < def.size) {
                    addVariable(variablePool.slots[def.variableIds[j]], def.values[j] * amount, removeFromPool);
                    j = def.nextIndices[j];
                    k++;
                }
                definition.constantValue += swap.constantValue * amount;
                if (removeFromPool) {
                    swap.variable.removeFromRow(definition);
                }
                // The walk restarts at head because removeVariable and addVariable relink the list
                // and can change head.
                current = head;
                i = 0;
            } else {
                current = nextIndices[current];
                i++;
            }
        }
    }

    /**
     * Replaces every entry whose variable has a definitionId other than -1 with the CacheValue at
     * that index of swap. The scaled constant is added in every case, but the scaled row is folded
     * in only when the definition is not simple, so a simple definition contributes just its
     * constant.
     */
    void substituteAll(CacheValue definition, CacheValue[] swap) {
        int current = head;
        int i = 0;
        while (current != -1 && i < size) {
            PoolItem variable = variablePool.slots[variableIds[current]];
            int swapId = variable.definitionId;
            if (swapId != -1) {
                float amount = values[current];
                removeVariable(variable, true);
                CacheValue def = swap[swapId];
                if (!def.isSimpleDefinition) {
                    SolverRow add = def.row;
                    int j = add.head;
                    int k = 0;
                    while (j != -1 && k < add.size) {
                        addVariable(variablePool.slots[add.variableIds[j]], add.values[j] * amount, true);
                        j = add.nextIndices[j];
                        k++;
                    }
                }
                definition.constantValue += def.constantValue * amount;
                def.variable.removeFromRow(definition);
                // The walk restarts from head because the row was relinked; the loop ends only
                // after a full pass finds no variable with a definition.
                current = head;
                i = 0;
            } else {
                current = nextIndices[current];
                i++;
            }
        }
    }

    /**
     * Returns the SLACK or ERROR variable with the most negative coefficient, skipping ids flagged
     * true in mPoolItems when it is given and skipping the exclude variable; it returns null if no
     * such negative entry exists.
     */
    PoolItem pickRestrictedCandidate(boolean[] mPoolItems, PoolItem exclude) {
        int current = head;
        int i = 0;
        PoolItem restrictedVariable = null;
        float restrictedMinAmount = 0;
        while (current != -1 && i < size) {
            float a_k = values[current];
            if (a_k < 0) {
                PoolItem variable = variablePool.slots[variableIds[current]];
                if (mPoolItems != null && mPoolItems[variable.id]) {
                    current = nextIndices[current];
                    i++;
                    continue;
                }
                if (variable == exclude) {
                    current = nextIndices[current];
                    i++;
                    continue;
                }
                if (variable.type == PoolItem.VariableType.SLACK || variable.type == PoolItem.VariableType.ERROR) {
                    if (a_k < restrictedMinAmount) {
                        restrictedMinAmount = a_k;
                        restrictedVariable = variable;
                    }
                }
            }
            current = nextIndices[current];
            i++;
        }

        return restrictedVariable;
    }

    /**
     * Returns the variable at position i in id order, or null when i is past the end.
     */
    final PoolItem getVariableAt(int i) {
        int current = head;
        int j = 0;
        while (current != -1 && j < size) {
            if (j == i) {
                return variablePool.slots[variableIds[current]];
            }
            current = nextIndices[current];
            j++;
        }
        return null;
    }
}
