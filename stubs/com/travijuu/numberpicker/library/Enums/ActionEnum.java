// Stand-in for com.travijuu.numberpicker.library.Enums.ActionEnum (travijuu numberpicker): how a
// value changed. See HorizontalNumberPicker.
package com.travijuu.numberpicker.library.Enums;

public enum ActionEnum {
    INCREMENT, DECREMENT, MANUAL
}
