package app.account;

import ba.bilo.mc.service.beans.Kid;

import com.google.common.collect.ComparisonChain;

import java.util.Comparator;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

/**
 * One comparator for several element types, with mode choosing the comparison. Mode 1 has no
 * constant here, and mode 8 falls to the default branch.
 */
public final class SortOrder implements Comparator {
    public static final SortOrder BY_DOCUMENT_KEY;
    public static final SortOrder BY_INTEGER;
    public static final SortOrder BY_LONG_DESC;
    public static final SortOrder BY_NAME_THEN_VALUE;
    public static final SortOrder BY_SCORE;
    public static final SortOrder BY_TIMESTAMP;
    public static final SortOrder KIDS_BY_BIRTHDATE;
    public static final SortOrder PAIRS_BY_KEY;
    public final int mode;

    static {
        KIDS_BY_BIRTHDATE = new SortOrder(0);
        PAIRS_BY_KEY = new SortOrder(2);
        BY_TIMESTAMP = new SortOrder(3);
        BY_INTEGER = new SortOrder(4);
        BY_SCORE = new SortOrder(5);
        BY_NAME_THEN_VALUE = new SortOrder(6);
        BY_LONG_DESC = new SortOrder(7);
        BY_DOCUMENT_KEY = new SortOrder(8);
    }

    public SortOrder(int value) {
        this.mode = value;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        int cmp;
        switch (mode) {
            case 0:
                Kid k1 = (Kid) o1;
                Kid k2 = (Kid) o2;
                Intrinsics.e(k1);
                Date firstBirthDate = k1.getBirthDate();
                Intrinsics.e(k2);
                // Equal birth dates tie-break by first name, ascending.
                if (Intrinsics.a(firstBirthDate, k2.getBirthDate())) {
                    String firstName = k1.getFirstName();
                    Intrinsics.e(firstName);
                    String firstName2 = k2.getFirstName();
                    Intrinsics.e(firstName2);
                    cmp = firstName.compareTo(firstName2);
                } else {
                    // Younger kids first
                    Date birthDate = k2.getBirthDate();
                    Intrinsics.e(birthDate);
                    // k2 comes before k1 here, so a later birth date sorts first.
                    cmp = birthDate.compareTo(k1.getBirthDate());
                }
                return cmp;

            case 1:
                f9.c_2.b_2 b1 = (f9.c_2.b_2) o1;
                f9.c_2.b_2 b2 = (f9.c_2.b_2) o2;
                return ComparisonChain.a.b(b1.h, b2.h).b(b1.i, b2.i).a(b1.j, b2.j).f();

            case 2:
                p9.c_2.a_2 e1 = (p9.c_2.a_2) o1;
                p9.c_2.a_2 e2 = (p9.c_2.a_2) o2;
                return p9.c_2.b(e1.a.c, e2.a.c);

            case 3:
                ba.e_2 t1 = (ba.e_2) o1;
                ba.e_2 t2 = (ba.e_2) o2;
                // Ascending by b.
                return Long.compare(t1.b, t2.b);

            case 4:
                Integer value1 = (Integer) o1;
                Integer value2 = (Integer) o2;

                // Every pair compares equal, so Java's stable sorts keep the input order.
                int[] values = ca.c_2.d;
                return 0;

            case 5:
                ea.g0_2.b_2 m1 = (ea.g0_2.b_2) o1;
                ea.g0_2.b_2 m2 = (ea.g0_2.b_2) o2;
                Comparator<ea.g0_2.b_2> comparator = ea.g0_2.h;
                // Ascending by c. Float.compare places NaN after all numbers and -0.0 before 0.0.
                return Float.compare(m1.c, m2.c);

            case 6:
                od.c_2 c1 = (od.c_2) o1;
                od.c_2 c2 = (od.c_2) o2;
                int nameCmp = c1.a.compareTo(c2.a);
                // Only a tie on a falls back to comparing b.
                return nameCmp == 0 ? td.o_2.c(c1.b, c2.b) : nameCmp;
            case 7:
                Long l1 = (Long) o1;
                Long l2 = (Long) o2;
                Comparator<Long> comparator2 = od.n_2.c_2.c;
                // The operands are reversed for descending order: 5 sorts before 3.
                return l2.compareTo(l1);

            default:
                // Any mode not listed, including 8, compares its elements as pd.d_2 keys.
                return compareKeys(o1, o2);
        }
    }

    private final int compareKeys(Object k1, Object k2) {
        return pd.c_2.a((pd.d_2) k1, (pd.d_2) k2);
    }
}
