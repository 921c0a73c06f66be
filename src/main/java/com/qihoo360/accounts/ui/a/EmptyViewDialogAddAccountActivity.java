package com.qihoo360.accounts.ui.a;

/**
 * The dialog host of flows that start without a page of their own (flow binding, auth bind):
 * the first page draws its own dialog over a transparent window (see the manifest entry).
 */
public class EmptyViewDialogAddAccountActivity extends DialogAddAccountActivity {
}
