package com.intellij.ide.license.dialogs;

import com.intellij.ide.license.NotificationData;
import com.intellij.ide.license.NotificationSetting;

import java.util.List;

/** A licensing notification as the descriptor gives it: its setting, context, title, text and actions. */
final class NotificationDescriptor extends NotificationData {
  final NotificationSetting setting;
  final String context;
  final String title;
  final String text;
  final List actions;

  NotificationDescriptor(NotificationSetting setting, String context, String title, String text, List actions) {
    this.setting = setting;
    this.context = context;
    this.title = title;
    this.text = text;
    this.actions = actions;
  }
}
