/*
 * Base for mapping between engine elements, ids and app objects. Subclasses supply currentId and
 * the Object-based lookups, while the id lookup searches the engine's model when that model is a
 * component.
 */
package com.qihoo.vue;

import com.qihoo.qmeengine.core.component;
import com.qihoo.qmeengine.core.element;
import com.qihoo.qmeengine.core.engine;
import com.qihoo.vue.configs.QhClip;

public abstract class Refactor {
    public static final int SKETCH = 0;
    public static final int EDITING = 1;
    public static final int EXPORT = 2;

    abstract public String currentId(engine sk);

    abstract public element toElement(engine sk, Object obj);

    abstract public Object toObject(engine sk, String id);

    public QhClip toClip(engine sk, String id) {
        return null;
    }

    /**
     * Null when the model is absent or is not a component. String arguments bind to this overload,
     * QhClip arguments to the next, and any other type to the abstract one.
     */
    public element toElement(engine sk, String id) {
        element mdl = sk.model();

        if (mdl != null && mdl.is_component()) {
            component comp = component.dyn_cast(mdl);
            return comp.find(id);
        }
        return null;
    }

    public element toElement(engine sk, QhClip obj) {
        return toElement(sk, obj.getId());
    }

    /**
     * A null current id fails the same way a mismatch does.
     */
    public void checkCurrent(engine sk, String expect) throws RuntimeException {
        String id = currentId(sk);
        boolean successful = (id != null && id.equals(expect));
        if (successful) {

        } else {
            throw new RuntimeException("checkCurrent failed!!!");
        }
    }
}
