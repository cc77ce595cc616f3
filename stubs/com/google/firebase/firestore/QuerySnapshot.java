// Stand-in for the unserved Firebase Firestore SDK (in-memory replacement): the documents that
// matched a query at one moment, in the query's order.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<DocumentSnapshot> {
    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = Collections.unmodifiableList(documents);
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }

    public int size() {
        return documents.size();
    }

    @Override
    public Iterator<DocumentSnapshot> iterator() {
        return documents.iterator();
    }

    Object content() {
        List<Object> content = new ArrayList<>();
        for (DocumentSnapshot document : documents) {
            content.add(document.content());
        }
        return content;
    }
}
