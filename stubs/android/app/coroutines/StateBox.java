// Stand-in for kotlinx.coroutines' IncompleteStateBox (package-private there): wraps an incomplete
// state so it can be stored as a result.
package app.coroutines;

import kotlinx.coroutines.Incomplete;

public final class StateBox {
    public final Incomplete state;

    public StateBox(Incomplete state) {
        this.state = state;
    }
}
