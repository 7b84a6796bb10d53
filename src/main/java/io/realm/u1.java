/*
 * Declares int and String getters and setters, plus v(), which returns a RealmList of QRcode.
 */
package io.realm;

import com.app.data.local.db.model.QRcode;

public interface u1 {
    void F(int value);
    void O0(String value);
    int P1();
    String W2();
    void c(int value);
    int f0();
    int i();
    void j(String value);
    void k(String value);
    String m();
    String o();
    void o(String value);
    void p(int value);
    RealmList<QRcode> v();
    String x();
}
