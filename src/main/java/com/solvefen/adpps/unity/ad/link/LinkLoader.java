/*
 * Looks up, in a Parse backend class, the record whose package_app field equals a given package
 * name, and hands its html_url back as an AdTarget. fetchHtmlUrl checks connectivity first, then
 * runs the query asynchronously. Every outcome reaches the caller through the ResultCallback:
 * onSuccess once with the first record, or onError with a BackendConnectionException. Callers
 * therefore get no synchronous result.
 */
package com.solvefen.adpps.unity.ad.link;

import android.content.Context;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.solvefen.adpps.unity.ad.target.AdTarget;
import com.solvefen.adpps.unity.backend.ResultCallback;
import com.solvefen.adpps.unity.error.BackendConnectionException;
import com.solvefen.adpps.unity.util.Connectivity;

import java.util.Iterator;
import java.util.List;

public class LinkLoader {

    public void fetchHtmlUrl(Context context, String classQuery, final String packageName, final ResultCallback callback) {
        try {
            // Without a connection no query is started. The exception thrown below is caught at
            // the end of this method, so the offline case is reported through the same callback as
            // backend failures.
            if (Connectivity.isConnected(context)) {
                ParseQuery.getQuery(classQuery)
                        .whereEqualTo("package_app", packageName)
                        .findInBackground(new FindCallback<ParseObject>() {
                            @Override
                            public void done(List<ParseObject> objects, ParseException e) {
                                try {
                                    // A Parse error, a null list and an empty list all take the
                                    // else branch and produce the same "no objects" error.
                                    if(e == null && objects!= null && !objects.isEmpty()) {
                                        // Only the first matching object is used
                                        for (ParseObject object : objects) {
                                            // The value is wrapped as read, with no check, so a
                                            // record lacking html_url gives an AdTarget whose url
                                            // is whatever getString returns for it.
                                            String htmlUrl = object.getString("html_url");
                                            AdTarget adTarget = new AdTarget(htmlUrl, packageName);
                                            callback.onSuccess(adTarget);
                                            return;
                                        }
                                        callback.onError(new BackendConnectionException("No hay objetos!"));
                                    }else{
                                        callback.onError(new BackendConnectionException("No hay objetos!"));
                                    }
                                }catch (Exception err){
                                    // Any exception thrown inside this block becomes an onError,
                                    // including one thrown by callback.onSuccess itself. A success
                                    // handler that throws will therefore also see onError.
                                    callback.onError(new BackendConnectionException(err.getMessage()));
                                }
                            }
                        });
            } else {
                throw new BackendConnectionException("Sin Conexión a internet");
            }
        } catch (BackendConnectionException exc) {
            callback.onError(exc);
        }
    }

}
