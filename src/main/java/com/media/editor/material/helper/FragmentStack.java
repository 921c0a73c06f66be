/*
 * Singleton that wraps one static Stack of fragments shared by the whole process. push adds a
 * fragment, pop returns the top one or null when the stack is empty, and clear empties it.
 * getStack returns the live stack, so callers that change it change the shared state.
 */
package com.media.editor.material.helper;

import androidx.fragment.app.Fragment;

import java.util.Stack;

/**
 * Fragment堆栈
 */
public class FragmentStack {

    private static Stack<Fragment> stack =new Stack<>();

    private static FragmentStack INSTANCE = new FragmentStack();

    private FragmentStack() {
    }

    public static FragmentStack getInstance() {
        return INSTANCE;
    }


    /**
     * 压入Fragment
     */
    public void push(Fragment fragment){
        stack.push(fragment);
    }

    /**
     * 出栈
     */
    public Fragment pop(){
        if (stack == null){
            return null;
        }
        if (stack.size() <= 0){
            return null;
        }
        return stack.pop();
    }

    /**
     * 返回栈
     */
    public Stack getStack(){
        return stack;
    }

    /**
     * 清栈
     */
    public void clear(){
        stack.clear();
    }

    /**
     * 返回栈大小
     */
    public int getSize(){
        return stack.size();
    }

}
