/*
 * Wraps a native engine element in a Java object that holds its address as a long and forwards
 * each accessor and mutator to a static call in qmeengineJNI, passing that address together with
 * the wrapper itself. The public constructor allocates the native object and marks the wrapper as
 * its owner, and delete or finalize frees it at most once before zeroing the address. Methods that
 * return another element wrap a nonzero address in a new wrapper and return null for zero, while
 * element parameters are unwrapped through getCPtr.
 */
package com.qihoo.qmeengine.core;

public class element {
  /**
   * Address of the native element; it becomes zero after delete.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native element; a wrapper built with false never frees it.
   */
  private transient boolean swigCMemOwn;

  /**
   * Adopts an existing native address without allocating anything; cMemoryOwn decides whether
   * delete will free it.
   */
  protected element(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Unwraps an element argument for a native call; a null element maps to address 0, so the native
   * side receives a null pointer instead of this code throwing.
   */
  protected static long getCPtr(element obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs on garbage collection as a fallback, so an owning wrapper nobody deleted still releases
   * its native memory.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that concurrent delete and finalize calls free the object once. The ownership
   * flag is cleared before the native free and the address is zeroed afterwards, so any later call
   * finds 0 and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        qmeengineJNI.delete_element(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Allocates a fresh native element and takes ownership of it.
   */
  public element() {
    this(qmeengineJNI.new_element(), true);
  }

  public String display_name() {
    // Passing this along with the address keeps the wrapper reachable for the whole native call,
    // so finalize cannot free the element in the middle of it. Every forwarding method below uses
    // the same pattern.
    return qmeengineJNI.element_display_name(swigCPtr, this);
  }

  public String name() {
    return qmeengineJNI.element_name(swigCPtr, this);
  }

  public void set_display_name(String a_display_name) {
    qmeengineJNI.element_set_display_name(swigCPtr, this, a_display_name);
  }

  public void set(String key, String value) {
    qmeengineJNI.element_set(swigCPtr, this, key, value);
  }

  /**
   * default_value is handed to the native lookup; the one-argument overload below leaves any
   * fallback to the native side.
   */
  public String get(String key, String default_value) {
    return qmeengineJNI.element_get__SWIG_0(swigCPtr, this, key, default_value);
  }

  public String get(String key) {
    return qmeengineJNI.element_get__SWIG_1(swigCPtr, this, key);
  }

  public void set_int(String key, int value) {
    qmeengineJNI.element_set_int(swigCPtr, this, key, value);
  }

  public int get_int(String key, int default_value) {
    return qmeengineJNI.element_get_int__SWIG_0(swigCPtr, this, key, default_value);
  }

  public int get_int(String key) {
    return qmeengineJNI.element_get_int__SWIG_1(swigCPtr, this, key);
  }

  public void set_bool(String key, boolean value) {
    qmeengineJNI.element_set_bool(swigCPtr, this, key, value);
  }

  public boolean get_bool(String key, boolean default_value) {
    return qmeengineJNI.element_get_bool__SWIG_0(swigCPtr, this, key, default_value);
  }

  public boolean get_bool(String key) {
    return qmeengineJNI.element_get_bool__SWIG_1(swigCPtr, this, key);
  }

  public void set_double(String key, double value) {
    qmeengineJNI.element_set_double(swigCPtr, this, key, value);
  }

  public double get_double(String key, double default_value) {
    return qmeengineJNI.element_get_double__SWIG_0(swigCPtr, this, key, default_value);
  }

  public double get_double(String key) {
    return qmeengineJNI.element_get_double__SWIG_1(swigCPtr, this, key);
  }

  public element clone() {
    // A zero address from the native clone yields null. Otherwise the copy is wrapped as owning,
    // so the caller must delete it or leave it to finalize.
    long cPtr = qmeengineJNI.element_clone(swigCPtr, this);
    return (cPtr == 0) ? null : new element(cPtr, true);
  }

  public void set_in_and_out(int in, int out) {
    qmeengineJNI.element_set_in_and_out(swigCPtr, this, in, out);
  }

  public void set_playlist_position(int value) {
    qmeengineJNI.element_set_playlist_position(swigCPtr, this, value);
  }

  public String id() {
    return qmeengineJNI.element_id(swigCPtr, this);
  }

  public void set_id(String id) {
    qmeengineJNI.element_set_id(swigCPtr, this, id);
  }

  public boolean is_root() {
    return qmeengineJNI.element_is_root(swigCPtr, this);
  }

  public boolean is_leaf() {
    return qmeengineJNI.element_is_leaf(swigCPtr, this);
  }

  public int length() {
    return qmeengineJNI.element_length(swigCPtr, this);
  }

  public String uri() {
    return qmeengineJNI.element_uri(swigCPtr, this);
  }

  public int play_length() {
    return qmeengineJNI.element_play_length(swigCPtr, this);
  }

  public int duration() {
    return qmeengineJNI.element_duration(swigCPtr, this);
  }

  public int index() {
    return qmeengineJNI.element_index__SWIG_0(swigCPtr, this);
  }

  /**
   * clip is sent both as its address, through getCPtr, and as the object itself; a null clip sends
   * address 0.
   */
  public int index(element clip) {
    return qmeengineJNI.element_index__SWIG_1(swigCPtr, this, element.getCPtr(clip), clip);
  }

  public int play_duration() {
    return qmeengineJNI.element_play_duration(swigCPtr, this);
  }

  public int in() {
    return qmeengineJNI.element_in(swigCPtr, this);
  }

  public int out() {
    return qmeengineJNI.element_out(swigCPtr, this);
  }

  public int playlist_position(boolean explicit) {
    return qmeengineJNI.element_playlist_position__SWIG_0(swigCPtr, this, explicit);
  }

  public int playlist_position() {
    return qmeengineJNI.element_playlist_position__SWIG_1(swigCPtr, this);
  }

  public String xml() {
    return qmeengineJNI.element_xml(swigCPtr, this);
  }

  public boolean valid() {
    return qmeengineJNI.element_valid(swigCPtr, this);
  }

  public boolean is_multitrack() {
    return qmeengineJNI.element_is_multitrack(swigCPtr, this);
  }

  public boolean is_track() {
    return qmeengineJNI.element_is_track(swigCPtr, this);
  }

  public boolean is_clip() {
    return qmeengineJNI.element_is_clip(swigCPtr, this);
  }

  public boolean is_transition() {
    return qmeengineJNI.element_is_transition(swigCPtr, this);
  }

  public boolean is_filter() {
    return qmeengineJNI.element_is_filter(swigCPtr, this);
  }

  public boolean is_effect_template() {
    return qmeengineJNI.element_is_effect_template(swigCPtr, this);
  }

  public boolean is_component() {
    return qmeengineJNI.element_is_component(swigCPtr, this);
  }

  public void set_uri(String uri) {
    qmeengineJNI.element_set_uri(swigCPtr, this, uri);
  }

  public void set_name(String name) {
    qmeengineJNI.element_set_name(swigCPtr, this, name);
  }

  public String clazz() {
    return qmeengineJNI.element_clazz(swigCPtr, this);
  }

  public boolean empty() {
    return qmeengineJNI.element_empty(swigCPtr, this);
  }

  public void clear() {
    qmeengineJNI.element_clear(swigCPtr, this);
  }

  public int count_depth() {
    return qmeengineJNI.element_count_depth(swigCPtr, this);
  }

  /**
   * A null parent is sent as address 0 through getCPtr.
   */
  public void set_parent(element parent) {
    qmeengineJNI.element_set_parent(swigCPtr, this, element.getCPtr(parent), parent);
  }

  public element parent() {
    // This lookup and those below it (find, at, root) wrap a nonzero result in a new wrapper
    // marked as owner and return null for a zero address, so callers must check for null.
    long cPtr = qmeengineJNI.element_parent(swigCPtr, this);
    return (cPtr == 0) ? null : new element(cPtr, true);
  }

  public element find(element child) {
    long cPtr = qmeengineJNI.element_find__SWIG_0(swigCPtr, this, element.getCPtr(child), child);
    return (cPtr == 0) ? null : new element(cPtr, true);
  }

  public element find(String id) {
    long cPtr = qmeengineJNI.element_find__SWIG_1(swigCPtr, this, id);
    return (cPtr == 0) ? null : new element(cPtr, true);
  }

  public int count() {
    return qmeengineJNI.element_count(swigCPtr, this);
  }

  public element at(int index) {
    long cPtr = qmeengineJNI.element_at(swigCPtr, this, index);
    return (cPtr == 0) ? null : new element(cPtr, true);
  }

  public double fps() {
    return qmeengineJNI.element_fps(swigCPtr, this);
  }

  public element root() {
    long cPtr = qmeengineJNI.element_root(swigCPtr, this);
    return (cPtr == 0) ? null : new element(cPtr, true);
  }

  public boolean is_media() {
    return qmeengineJNI.element_is_media(swigCPtr, this);
  }

  public boolean is_layer() {
    return qmeengineJNI.element_is_layer(swigCPtr, this);
  }

  public boolean dirty() {
    return qmeengineJNI.element_dirty(swigCPtr, this);
  }

  public void set_dirty(boolean set) {
    qmeengineJNI.element_set_dirty(swigCPtr, this, set);
  }

  public void set_visible(boolean visible) {
    qmeengineJNI.element_set_visible(swigCPtr, this, visible);
  }

  public boolean visible() {
    return qmeengineJNI.element_visible(swigCPtr, this);
  }

}
