// Stand-in name for kotlinx.coroutines' CompletedExceptionally: a state that ended with a cause.
package app.coroutines;

import kotlinx.coroutines.CompletedExceptionally;

public class FailedState extends CompletedExceptionally {
    public FailedState(Throwable cause) {
        super(cause, false);
    }
}
