/*
 * Base for data that reports changes through a PropertyNotifier, which stays null until
 * setNotifyProperty is called.
 */
package com.qihoo.vue.internal.data;

public abstract class PropertyData {
    protected PropertyNotifier mNotifyProperty;

	protected PropertyData() {

    }

	public void notifyPropertyChanged() {
        if (mNotifyProperty != null) {
        }
    }

	public void setNotifyProperty(PropertyNotifier notifyProperty) {
        this.mNotifyProperty = notifyProperty;
    }
}
