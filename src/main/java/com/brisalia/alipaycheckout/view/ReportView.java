/*
 * View that shows one ReportBean, on top of ProgressView's loading, dialog and finish calls.
 */
package com.brisalia.alipaycheckout.view;

import com.brisalia.alipaycheckout.bean.ReportBean;

public interface ReportView extends ProgressView {

    void showReport(ReportBean report);

}
