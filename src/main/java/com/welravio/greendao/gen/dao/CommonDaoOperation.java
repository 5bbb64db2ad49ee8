package com.welravio.greendao.gen.dao;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * IDaoOperation的通用实现，所有操作交给greenDAO生成的dao；子类只需实现syncServer。
 */
public abstract class CommonDaoOperation<D extends AbstractDao<T, ?>, T> implements IDaoOperation<T> {
    protected final D dao;

    public CommonDaoOperation(D dao) {
        this.dao = dao;
    }

    @Override
    public long insertOrReplace(@NonNull T entity) {
        return dao.insertOrReplace(entity);
    }

    @Override
    public void insertOrReplaceList(@NonNull List<T> list) {
        dao.insertOrReplaceInTx(list);
    }

    @Override
    public long insert(@NonNull T entity) {
        return dao.insert(entity);
    }

    @Override
    public void insert(@NonNull List<T> list) {
        dao.insertInTx(list);
    }

    @Override
    public void update(@NonNull T entity) {
        dao.update(entity);
    }

    @Override
    public void delete(@NonNull T entity) {
        dao.delete(entity);
    }

    /**
     * Varargs, so callers may also pass single conditions. Returns null when no row matches and
     * throws DaoException when more than one does.
     */
    @Override
    public T uniqueQuery(@Nullable String operatorNext, @NonNull WhereCondition... whereConditions) {
        return where(operatorNext, whereConditions).unique();
    }

    /**
     * sortType "DESC" (any case) sorts descending, anything else ascending. An offset without a
     * limit returns every row after the offset.
     */
    @Override
    public List<T> query(@Nullable String operatorNext, @Nullable WhereCondition[] whereConditions, @Nullable Integer limit,
                         @Nullable Integer offset, @Nullable String sortType, @Nullable Property... sortBys) {
        QueryBuilder<T> builder = where(operatorNext, whereConditions);
        if (sortBys != null && sortBys.length > 0) {
            if ("DESC".equalsIgnoreCase(sortType)) {
                builder.orderDesc(sortBys);
            } else {
                builder.orderAsc(sortBys);
            }
        }
        if (limit != null) {
            builder.limit(limit);
        } else if (offset != null) {
            builder.limit(-1);// greenDAO needs a limit for an offset; SQLite reads -1 as none
        }
        if (offset != null) {
            builder.offset(offset);
        }
        return builder.list();
    }

    @Override
    public void deleteAll() {
        dao.deleteAll();
    }

    /**
     * Joins the conditions with OR when operatorNext is "or" (any case), otherwise with AND.
     */
    private QueryBuilder<T> where(String operatorNext, WhereCondition[] whereConditions) {
        QueryBuilder<T> builder = dao.queryBuilder();
        if (whereConditions == null || whereConditions.length == 0) {
            return builder;
        }
        if ("or".equalsIgnoreCase(operatorNext) && whereConditions.length > 1) {
            builder.whereOr(whereConditions[0], whereConditions[1],
                    Arrays.copyOfRange(whereConditions, 2, whereConditions.length));
        } else {
            builder.where(whereConditions[0], Arrays.copyOfRange(whereConditions, 1, whereConditions.length));
        }
        return builder;
    }
}
