// Stand-in for kotlinx.coroutines' IncompleteStateBox (package-private there): wraps an incomplete
// state so it can be stored as a result.
package app.coroutines;

public final class StateBox {
    public final BoxedState state;

    public StateBox(BoxedState state) {
        this.state = state;
    }
}
