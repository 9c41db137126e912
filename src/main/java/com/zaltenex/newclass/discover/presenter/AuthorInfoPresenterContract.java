/*
 * Extends the author follow contract with loading info for one author id.
 */
package com.zaltenex.newclass.discover.presenter;

public interface AuthorInfoPresenterContract extends AuthorPresenterContract {

    void loadInfo(long authorId);
}
