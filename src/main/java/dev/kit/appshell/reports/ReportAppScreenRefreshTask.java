/*
 * Runnable that calls refresh() on the ReportAppScreen given at construction each time it is run.
 */
package dev.kit.appshell.reports;

class ReportAppScreenRefreshTask
    implements Runnable
{
    ReportAppScreenRefreshTask(ReportAppScreen reportappscreen)
    {
        super();
        owner = reportappscreen;
    }

    public void run()
    {
        owner.refresh();
    }

    final ReportAppScreen owner;
}
