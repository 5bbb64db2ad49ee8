package com.welravio.csi_ecs.mvp.model.IModel;

import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.netModules.SDK.response.DeclarationResponse;
import com.welravio.netModules.SDK.response.SignDeclarationResponse;

//DeclarationActivity 引用的IModel
public interface IDeclarationModel extends IModel {
    //加载声明
    void getDeclaration(ICallBack<DeclarationResponse> callBack);
    //提交签名
    void signDeclaration(String declarationId, ICallBack<SignDeclarationResponse> callBack);
}
