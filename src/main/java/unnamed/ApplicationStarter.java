/*
 * Runnable that, when run, calls MyApplication.setInitializing with false for the application
 * passed in, clearing its initializing flag.
 */
package unnamed;

import cn.zhui.client3335973.MyApplication;

public final class ApplicationStarter implements Runnable
{
    private MyApplication application;

    public ApplicationStarter(final MyApplication application)
    {
        this.application = application;
    }

    @Override
    public final void run()
    {
        MyApplication.setInitializing(application, false);
    }
}
