/*
 * Runnable whose run method does nothing when called.
 */
package com.fendatra;

public class IdleRunnable implements Runnable
{
  public void run()
  {
  }
}
