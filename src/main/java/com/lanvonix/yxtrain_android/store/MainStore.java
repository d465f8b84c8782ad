/*
 * A single shared store that ignores every action and reports no change event, since changed()
 * returns null.
 */
package com.lanvonix.yxtrain_android.store;

import com.lanvonix.yxtrain_android.action.Action;

public class MainStore extends Store {
   private static MainStore instance;
   public static MainStore getInstance() {
      if (instance == null){
         instance = new MainStore();
      }
      return instance;
   }
   @Override
   public void onAction(Action action) {

   }

   @Override
   protected StoreChanged changed() {
      return null;
   }
}
