// Stand-in for Hermes (xiaofei.library.hermes.wrapper.BaseWrapper): names a class or method either by its Java name
// (isName() true) or by its ClassId / MethodId (isName() false).
package xiaofei.library.hermes.wrapper;

import xiaofei.library.hermes.annotation.ClassId;

public class BaseWrapper {
    private boolean mIsName;
    private String mName;

    protected void setName(boolean isName, String name) {
        mIsName = isName;
        mName = name;
    }

    /** Names clazz by its ClassId when it has one, else by its class name. */
    protected void setName(Class<?> clazz) {
        ClassId classId = clazz.getAnnotation(ClassId.class);
        if (classId != null) {
            setName(false, classId.value());
        } else {
            setName(true, clazz.getName());
        }
    }

    public boolean isName() {
        return mIsName;
    }

    public String getName() {
        return mName;
    }
}
