// Stand-in for the Tencent IM SDK (com.tencent.TIMFaceElem): an emoticon element (its data bytes). The in-process
// stand-in makes none of these.
package com.tencent;

public class TIMFaceElem extends TIMElem {
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Face;
    }
}
