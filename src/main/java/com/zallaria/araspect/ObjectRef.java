/*
 * Supplies a value that may be computed on each request. constant() wraps a fixed value, and
 * subclasses may re-evaluate every time.
 */
package com.zallaria.araspect;

public abstract class ObjectRef {

    public abstract Object getValue() throws EvaluationException;


    public static ObjectRef constant(final Object value) {
        return new Constant(value);
    }

    
    private static class Constant extends ObjectRef {

        private Object value;

        
        Constant(final Object value) {
            this.value = value;
        }

        
        public Object getValue() {
            return value;
        }
    }
}
