/*
 * Runs a Runnable in a way fixed by mode: 1 starts a new thread for each task, 2 posts it to the
 * handler from InputLoginBinding, and 0, 3 or any other value runs it at once on the calling
 * thread.
 */
package app.exec;

import java.util.concurrent.Executor;

import binding.InputLoginBinding;

public final class ModeExecutor implements Executor {
    public static volatile ModeExecutor instance;
    public final int mode;

    public ModeExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                runnable.run();
                break;
            case 1:
                new Thread(runnable).start();
                break;
            case 2:
                InputLoginBinding.handler().post(runnable);
                break;
            case 3:
                runnable.run();
                break;
            default:
                runnable.run();
                break;
        }
    }
}
