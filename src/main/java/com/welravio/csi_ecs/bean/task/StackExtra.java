/*
 * Stack whose push, peek, pop and clear call overridable hooks while isDoThing is true, which it
 * is by default. The push, peek and pop hooks run before the stack changes, so they still run when
 * peek or pop then throws on an empty stack; the clear hook runs after the stack is emptied.
 */
package com.welravio.csi_ecs.bean.task;

import java.util.Stack;

public class StackExtra<E> extends Stack<E> {

    private static final long serialVersionUID = -5038032860371267562L;
    private boolean isDoThing = true;

    @Override
    public E push(E item) {
        if (isDoThing) {
            pushStackDoThing(item);
        }
        return super.push(item);
    }

    protected void pushStackDoThing(E item) {

    }

    @Override
    public synchronized E peek() {
        if (isDoThing)
            peekStackDoThing();
        return super.peek();
    }

    protected void peekStackDoThing() {
    }

    @Override
    public synchronized E pop() {
        if (isDoThing)
            popStackDoThing();
        return super.pop();
    }

    protected void popStackDoThing() {
    }

    @Override
    public void clear() {
        super.clear();
        if (isDoThing) {
            clearStackDoThing();
        }
    }

    protected void clearStackDoThing() {
    }


    public boolean isDoThing() {
        return isDoThing;
    }

    /**
     * false turns off all four hooks without changing how the stack itself behaves.
     */
    public void setDoThing(boolean doThing) {
        isDoThing = doThing;
    }


}
