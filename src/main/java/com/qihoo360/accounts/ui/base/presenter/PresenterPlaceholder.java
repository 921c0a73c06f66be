/*
 * Empty package-private class that declares no members.
 */
package com.qihoo360.accounts.ui.base.presenter;

class PresenterPlaceholder {
}
