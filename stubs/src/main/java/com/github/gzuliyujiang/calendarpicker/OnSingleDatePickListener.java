// Stand-in for AndroidPicker's CalendarPicker listener (com.github.gzuliyujiang, not served): told the
// date picked.
package com.github.gzuliyujiang.calendarpicker;

import java.util.Date;

public interface OnSingleDatePickListener {
    void onSingleDatePicked(Date date);
}
