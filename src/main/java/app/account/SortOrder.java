/*
 * Comparator for kids: mode 0 orders by birth date, latest first, and breaks ties by first name,
 * while every other mode treats all pairs as equal.
 */
package app.account;

import ba.bilo.mc.service.beans.Kid;

import java.util.Comparator;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kid order, with mode choosing the comparison; mode 0 is the only one.
 */
public final class SortOrder implements Comparator {
    public static final SortOrder KIDS_BY_BIRTHDATE;
    public final int mode;

    static {
        KIDS_BY_BIRTHDATE = new SortOrder(0);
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
                Intrinsics.checkNotNull(k1);
                Date firstBirthDate = k1.getBirthDate();
                Intrinsics.checkNotNull(k2);
                // areEqual is null-safe, so two kids that both have no birth date fall through to
                // the name comparison.
                if (Intrinsics.areEqual(firstBirthDate, k2.getBirthDate())) {
                    String firstName = k1.getFirstName();
                    Intrinsics.checkNotNull(firstName);
                    String firstName2 = k2.getFirstName();
                    Intrinsics.checkNotNull(firstName2);
                    // String.compareTo compares UTF-16 code units and is case-sensitive, so "Zoe"
                    // sorts before "adam".
                    cmp = firstName.compareTo(firstName2);
                } else {
                    // Younger kids first
                    Date birthDate = k2.getBirthDate();
                    Intrinsics.checkNotNull(birthDate);
                    // The reversed operands give descending dates: if k1 was born earlier than k2,
                    // k2's date compares greater, the result is positive and k2 comes first.
                    cmp = birthDate.compareTo(k1.getBirthDate());
                }
                return cmp;

            default:
                return 0;
        }
    }
}
