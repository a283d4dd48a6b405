package dev.kit.appshell.comp.menu;

class SupportRebuildTask implements Runnable{
  /**
   * A reference to the ActionMenuSupport
   */
  final ActionMenuSupport support;

  /**
   * Constructs a rebuild task object
   * @param support ActionMenuSupport The target support object to rebuild
   */
  SupportRebuildTask(ActionMenuSupport support){this.support = support;}

  public void run(){
    try{
      if(support.rebuildScheduled){
        support.rebuild();
      }
    }finally{
      support.rebuildScheduled = false;
    }
  }
}
