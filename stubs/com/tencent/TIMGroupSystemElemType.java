// Stand-in for the Tencent IM SDK (com.tencent.TIMGroupSystemElemType): kind of a group system notice. The app names
// no kind, and the stand-in makes no notice.
package com.tencent;

public enum TIMGroupSystemElemType {
}
