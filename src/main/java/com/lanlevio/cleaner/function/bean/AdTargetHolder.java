/*
 * Holds one public, mutable String, target, copied from the constructor argument.
 */
package com.lanlevio.cleaner.function.bean;

public class AdTargetHolder {
  public AdTargetHolder(String className) {
    target = className;
  }

  public String target;
}
