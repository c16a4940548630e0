/*
 * Carries what a page needs to show one filter row: the field choices and the selected field, the
 * value lists and the selected value, the operator and logic item strings, and a script string for
 * each change, delete and click event. The constructor sets most fields in one call, and the
 * getters expose a subset of them.
 */
package jet.web.dhtml;

public class FilterShowInfo {
    boolean last, selectedFlag, vertical;
    int selected, valueSelected, valueCount, valueIndex;
    String[] fieldItems, extraNames, extraItems;
    String[][] valueItems;
    String value, delClick, opChanged, logicChanged, valueChanged, fieldChanged, clickScript,
        operatorItems, logicItems, caption;
    boolean enabled;

    public String getValue() {
        return value;
    }

    public int getSelected() {
        return selected;
    }

    public int getValueSelected() {
        return valueSelected;
    }

    public String getFieldChanged() {
        return fieldChanged;
    }

    /**
     * Arrays are kept by reference, not copied. Fields without a matching parameter, namely last,
     * extraNames, caption and enabled, keep the Java defaults of false or null.
     */
    public FilterShowInfo(String[] fieldItems,int selected,String[][] valueItems,int valueSelected,
                           int valueCount,int valueIndex, boolean vertical, String delClick, String fieldChanged,
                            String opChanged,String valueChanged,String logicChanged,String value,String operatorItems,
                              String logicItems,String clickScript,boolean selectedFlag, String[] extraItems){
      this.selectedFlag=selectedFlag;
      this.last=last;
      this.fieldItems=fieldItems;
      this.selected=selected;
      this.valueItems=valueItems;
      this.valueSelected=valueSelected;
      this.delClick=delClick;
      this.fieldChanged=fieldChanged;
      this.opChanged=opChanged;
      this.valueChanged=valueChanged;
      this.logicChanged=logicChanged;
      this.value=value;
      this.operatorItems=operatorItems;
      this.logicItems=logicItems;
      this.clickScript=clickScript;
      this.valueCount=valueCount;
      this.valueIndex=valueIndex;
      this.vertical=vertical;
      this.extraItems = extraItems;
    }

    /**
     * Returns selectedFlag, not the selected index that getSelected returns.
     */
    public boolean isSelected() {
        return selectedFlag;
    }

    public String getOpChanged() {
        return opChanged;
    }

    public boolean isLast() {
        return last;
    }

    public String getLogicChanged() {
        return logicChanged;
    }
    public String[][] getValueItems() {
        return valueItems;
    }
    public String getDelClick() {
        return delClick;
    }
    public String getValueChanged() {
        return valueChanged;
    }

    public String[] getFieldItems() {
        return fieldItems;
    }


}
