package com.qihoo360.accounts.ui.base.view;

/**
 * The empty page that runs the bind-phone flow of a signed-in account; its presenter works
 * through dialogs and pages of its own.
 */
public interface FlowBindMobileView {
}
