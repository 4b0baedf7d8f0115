// Small replacement written for this project for the zzhoujay RichText library's RichType, with only the members the app calls.
package com.zzhoujay.richtext;

public enum RichType {
    html
}
