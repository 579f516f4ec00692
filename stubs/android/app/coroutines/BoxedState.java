// Stand-in for kotlinx.coroutines' Incomplete job state, as a boxed state's content.
package app.coroutines;

public interface BoxedState {
}
