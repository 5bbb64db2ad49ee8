/*
 * Declares the CRUD contract that DaoFactory hands out per entity type. The CommonDaoOperation
 * subclasses implement it, and each one supplies syncServer, which reconciles the locally stored
 * rows with a list fetched from the server.
 */
package com.welravio.greendao.gen.dao;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * dao操作接口，方法只需要满足crud的基本功能即可
 */
public interface IDaoOperation<T> {
    public long insertOrReplace(@NonNull T entity);

    public void insertOrReplaceList(@NonNull List<T> list);

    public long insert(@NonNull T entity);

    public void insert(@NonNull List<T> list);

    public void update(@NonNull T entity);

    public void delete(@NonNull T entity);

    /**
     * Callers in this code pass "and" as the word joining the conditions.
     */
    public T uniqueQuery(@Nullable String operatorNext, @NonNull WhereCondition[] whereConditions);

    /**
     * Callers pass "and" or null to join conditions, "ASC" or null as sortType, and null for
     * unused limit and offset.
     */
    public List<T> query(@Nullable String operatorNext, @Nullable WhereCondition[] whereConditions, @Nullable Integer limit,
                         @Nullable Integer offset, @Nullable String sortType, @Nullable Property... sortBys);

    public void deleteAll();

    public void syncServer(Long curUserId, Long curFolderId, List<T> remoteFiles);
}
