/*
 * Holds a protection count and a list of issue strings, and answers whether each of four known
 * issues is present by exact match against security_issues.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.section;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SecurityBean implements Serializable {
    /**
     * An Integer, so it is null when never set, and unboxing it then throws NullPointerException.
     */
    private Integer security_protect_count;
    private List<String> security_issue_list = new ArrayList<>();
    /**
     * The four is_..._contain methods read entries 0 to 3 of this array by index, so reordering or
     * editing it changes what each method detects.
     */
    public static final String[] security_issues = {"Not WPA2", "Simple PW", "Static PW", "Old FW"};

    public List<String> getSecurity_issue_list() {
        return security_issue_list;
    }

    public Integer getSecurity_protect_count() {
        return security_protect_count;
    }

    /**
     * Scans the list and stops at the first entry equal to "Not WPA2"; an empty list gives false,
     * and matching is case-sensitive.
     */
    public boolean is_not_wpa2_contain(){
        boolean contain = false;
        for (String sIssue : security_issue_list) {
            if (sIssue.equals(security_issues[0])) {
                contain = true;
                break;
            }
        }

        return contain;
    }

    public boolean is_simple_pw_contain() {
        boolean contain = false;
        for (String sIssue : security_issue_list) {
            if (sIssue.equals(security_issues[1])) {
                contain = true;
                break;
            }
        }

        return contain;
    }

    public boolean is_static_pw_contain() {
        boolean contain = false;
        for (String sIssue : security_issue_list) {
            if (sIssue.equals(security_issues[2])) {
                contain = true;
                break;
            }
        }

        return contain;
    }


    /**
     * Checks for security_issues[3], "Old FW", in the same way as the methods above.
     */
    public boolean is_old_pw_contain() {
        boolean contain = false;
        for (String sIssue : security_issue_list) {
            if (sIssue.equals(security_issues[3])) {
                contain = true;
                break;
            }
        }

        return contain;
    }

    public void setSecurity_issue_list(List<String> security_issue_list) {
        this.security_issue_list = security_issue_list;
    }

    public void setSecurity_protect_count(Integer security_protect_count) {
        this.security_protect_count = security_protect_count;
    }
}
