/*
 * Builds a lookup table that turns each listed ActivityFeedItem.MessageAction constant into a
 * fixed case number from 1 to 29, so code can branch on a small int rather than on the enum
 * itself. The table is filled once, in the static block, when the class is first initialized, and
 * any read of the array triggers that first. Lookups index by ordinal(), so each number stays with
 * the right constant even if the enum's order changes.
 */
package io.pridevia.pridevia.model;

public final class ActionSwitchMap {
  /**
   * The array is sized by values().length and indexed by ordinal(), despite the Activity$Action in
   * its name. A MessageAction with no line below, including any constant added to the enum later,
   * reads 0, which matches no case number. The final keyword fixes only the array reference: its
   * entries can still be written, and such a write changes every later lookup.
   */
  public static final int[] $SwitchMap$io$pridevia$pridevia$model$Activity$Action = new int[ActivityFeedItem.MessageAction.values().length];

  static {
    // Numbers run 1 to 29 in listing order and each appears once. For example, if REMIND_ALERT had
    // ordinal 3, slot 3 would hold 1. Reordering or renumbering these lines changes the cases, so
    // any code that tests a number must change with it.
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.REMIND_ALERT.ordinal()] = 1;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.DENY_SHARING_LIFE_ITEM.ordinal()] = 2;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.ACCEPT_CONTACT_REQUEST.ordinal()] = 3;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.ADD_CONTACT.ordinal()] = 4;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.NEW_MEMBER_REGISTERED.ordinal()] = 5;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.NEW_REGISTRATION.ordinal()] = 6;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.INVITE_NEW_USER.ordinal()] = 7;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.CONFIRM_ALERT.ordinal()] = 8;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.ACCEPTED_LIFE_ITEM.ordinal()] = 9;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.ADD_LIFE_ITEM.ordinal()] = 10;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.ACTION_PROPERTY_CREATE.ordinal()] = 11;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.ACTION_LOAN_FOLDER_CREATE.ordinal()] = 12;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.DENY_CONTACT_REQUEST.ordinal()] = 13;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.REMOVE_SHARING_PERMISSION.ordinal()] = 14;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.SHARE_LIFE_ITEM.ordinal()] = 15;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.SHARE_LIFE_ITEM_BY_ADMIN.ordinal()] = 16;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.EDIT_OWNED_LIFE_ITEM.ordinal()] = 17;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.EDIT_SHARED_LIFE_ITEM.ordinal()] = 18;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.CHANGE_DURATION.ordinal()] = 19;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.CHANGE_PERMISSION.ordinal()] = 20;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.UPDATE_PROFILE.ordinal()] = 21;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.UPLOAD_NEW_VERSION.ordinal()] = 22;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.UPLOAD_BUNDLE_FILE.ordinal()] = 23;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.BUNDLE_SHARE_NEW.ordinal()] = 24;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.BUNDLE_SHARE_UPDATE.ordinal()] = 25;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.BUNDLE_SHARE_DELETE.ordinal()] = 26;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.DELETE_FILE.ordinal()] = 27;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.DELETE_ITEM.ordinal()] = 28;
    $SwitchMap$io$pridevia$pridevia$model$Activity$Action[ActivityFeedItem.MessageAction.UNLINK_ITEM.ordinal()] = 29;
  }
}
