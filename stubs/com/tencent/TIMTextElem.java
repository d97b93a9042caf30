// Stand-in for the Tencent IM SDK (com.tencent.TIMTextElem): a text element. The in-process stand-in makes none of
// these.
package com.tencent;

public class TIMTextElem extends TIMElem {
    private String text = "";

    public String getText() {
        return text;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Text;
    }
}
