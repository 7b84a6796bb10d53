/*
 * Declares accessors for String, int and Double values, links to InfoRecord and EntryDetail, and
 * RealmLists of ListRecord, ListEntry and QRcode.
 */
package io.realm;

import com.app.data.local.db.model.QRcode;
import com.app.data.local.db.model.entries.EntryDetail;
import com.app.data.local.db.model.entries.ListEntry;
import com.app.data.local.db.model.entries.ListRecord;
import com.app.data.local.db.model.info.InfoRecord;

public interface u2 {
    void A(String value);

    String A0();

    void B(String value);

    void C0(String value);

    int G0();

    void I0(String value);

    String J1();

    void K(int value);

    String M0();

    InfoRecord N();

    Double Q2();

    RealmList<ListRecord> T1();

    void U(String value);

    RealmList<ListEntry> V0();

    String a();

    /**
     * The one-argument a overloads differ only by parameter type, so a call a(null) needs a cast
     * to pick the InfoRecord, EntryDetail or String version.
     */
    void a(int value);

    void a(InfoRecord value);

    void a(EntryDetail value);

    void a(String value);

    String a3();

    String b();

    void b(int value);

    void b(String value);

    int c();

    void c(int value);

    int d();

    /**
     * Double setters take the boxed type, so unlike the int setters they accept null.
     */
    void d(Double value);

    String g0();

    String h3();

    int i();

    void i(Double value);

    String j();

    void j(String value);

    void j0(String value);

    EntryDetail j1();

    String j3();

    void k(String value);

    int l0();

    void l0(String value);

    String m();

    String n();

    Double q();

    void q(String value);

    void r0(String value);

    RealmList<QRcode> v();

    String w1();

    String x();

    void z(int value);

    void z(String value);
}
