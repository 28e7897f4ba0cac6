/*
 * Handles the result of reading the Firestore auth document while the splash routes: an anonymous
 * signed-in user is deleted in the background, the document's bl-token field is saved under the
 * "token" key, and the splash is replaced by MainActivity in a fresh task. Routing does not wait
 * for the deletion to finish.
 */
package com.mivolio.ui.activities;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;

import helpers.AppHelper;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AuthDocumentHandler extends Lambda implements Function1 {
   final FirebaseUser user;
   final SplashActivity activity;

   AuthDocumentHandler(FirebaseUser user, SplashActivity activity) {
      super(1);
      this.user = user;
      this.activity = activity;
   }

   /**
    * Adapts a Kotlin one-argument function to the Task success listener, passing the deletion
    * result straight through.
    */
   private static final void invokeCallback(Function1 function, Object p0) {
    Intrinsics.checkNotNullParameter(function, "$tmp0");
    function.invoke(p0);
   }

   private static final void logDeleteFailure(Exception failure) {
    Intrinsics.checkNotNullParameter(failure, "failure");
    failure.printStackTrace();
   }

   public final void onDocumentLoaded(DocumentSnapshot snapshot) {
      FirebaseUser currentUser = this.user;
      if (currentUser != null && currentUser.isAnonymous()) {
          Task task = currentUser.delete();
          Function1 callback = NoOpVoidCallback.INSTANCE;
          task.addOnSuccessListener(result -> invokeCallback(callback, result)).addOnFailureListener(e -> logDeleteFailure(e));
      }

      // A missing bl-token field still saves the text "null", because String.valueOf turns a null
      // value into that four-letter string.
      Map data = snapshot.getData();
      if (data != null) {
         AppHelper.saveString(this.activity, String.valueOf(data.get("bl-token")), "token");
      }

      this.activity.finish();
      this.activity.startActivity(new Intent(this.activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
   }

   @Override
   public Object invoke(Object snapshot) {
      this.onDocumentLoaded((DocumentSnapshot) snapshot);
      return Unit.INSTANCE;
   }
}
