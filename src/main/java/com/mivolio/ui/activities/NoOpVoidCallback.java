/*
 * Stateless one-argument Kotlin function that takes a Void result, ignores it and returns Unit.
 * Its single shared INSTANCE serves as the success handler when an anonymous user is deleted.
 */
package com.mivolio.ui.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpVoidCallback extends Lambda implements Function1 {
   public static final NoOpVoidCallback INSTANCE = new NoOpVoidCallback();

   NoOpVoidCallback() {
      super(1);
   }

   public final void consumeResult(Void result) {
   }

   @Override
   public Object invoke(Object result) {
      this.consumeResult((Void) result);
      return Unit.INSTANCE;
   }
}
