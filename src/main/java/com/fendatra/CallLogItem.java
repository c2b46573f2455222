package com.fendatra;

import java.io.Serializable;

public class CallLogItem implements Serializable {
  public String local = "";
  public String callName = "";
  public String callNumber = "";
  public long callTimestamp = -999;
  public String callDuration = "";
  public String callType = "";
  public int directCall = 1;

  public CallLogItem() {
    super();
    callName = "";
    callNumber = "";
    callTimestamp = -999;
    callDuration = "";
    directCall = 1;
    local = "";
  }

  public String toString() {
    return "KcCallLogItem [local=" + this.local + ", callName=" + this.callName + ", callNumber="
        + this.callNumber + ", calltimestamp=" + this.callTimestamp + ", calltimelength="
        + this.callDuration + ", ctype=" + this.callType + ", directCall=" + this.directCall + "]";
  }
}
