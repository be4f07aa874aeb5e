/*
 * Holds three independent booleans, all false under the no-argument constructor. They are read and
 * written only through static accessors that take the instance, and each setter returns the value
 * it stored. merge ORs another triple's flags into this one; a null argument changes nothing.
 */
package layout.stages;

/**
 * Holds three boolean flags.
 */
class FlagTriple {
  
  private boolean firstFlag;
  private boolean secondFlag;
  private boolean thirdFlag;
  
  FlagTriple() {
    this(false, false, false);
  }
  
  FlagTriple(boolean flag1, boolean flag2, boolean flag3) {
    firstFlag = flag1;
    secondFlag = flag2;
    thirdFlag = flag3;
  }
  
  void merge(FlagTriple o) {
    if (o != null) {
      // Because merge uses OR, it can only turn flags on; clearing a flag needs a setter.
      firstFlag = firstFlag || o.firstFlag;
      secondFlag = secondFlag || o.secondFlag;
      thirdFlag = thirdFlag || o.thirdFlag;
    }
  }

  static boolean getFirstFlag(FlagTriple ft) {
    return ft.firstFlag;
  }
  
  static boolean getSecondFlag(FlagTriple ft) {
    return ft.secondFlag;
  }
  
  static boolean setFirstFlag(FlagTriple ft, boolean flag) {
    ft.firstFlag = flag;
    return flag;
  }

  static boolean setSecondFlag(FlagTriple ft, boolean flag) {
    ft.secondFlag = flag;
    return flag;
  }

  static boolean getThirdFlag(FlagTriple ft) {
    return ft.thirdFlag;
  }

  static boolean setThirdFlag(FlagTriple ft, boolean flag) {
    ft.thirdFlag = flag;
    return flag;
  }

}
