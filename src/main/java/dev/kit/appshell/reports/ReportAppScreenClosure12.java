package dev.kit.appshell.reports;

class ReportAppScreenClosure12
    implements Runnable
{
    ReportAppScreenClosure12(ReportAppScreen reportappscreen)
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
