/*
 * Answers every query with an empty result: no tests, no test for any name, and each variable
 * lookup returns the default the caller passed.
 */
package com.qh360.fdc.report.abtest;

final class NoOpTestProvider extends TestProvider {
   final ABTestManager listener;

   NoOpTestProvider(ABTestManager listener) {
      super(null);
      this.listener = listener;
   }

   @Override
   public final TestInfo[] getCurrentTests() {
      return new TestInfo[0];
   }

   @Override
   public final boolean getBooleanVar(String varName, boolean defaultValue) {
      return defaultValue;
   }

   @Override
   public final double getDoubleVar(String varName, double defaultValue) {
      return defaultValue;
   }

   @Override
   public final String getStringVar(String varName, String defaultValue) {
      return defaultValue;
   }

   @Override
   public final TestInfo getTestByName(String testName) {
      return null;
   }
}
