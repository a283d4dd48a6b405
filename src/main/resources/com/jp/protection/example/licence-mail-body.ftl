Dear ${customer.firstName!} ${customer.lastName},

thank you for choosing ${product.name}. Your ${license.licenseTypeName} licence of
${license.productName} ${license.productEditionName!} ${license.productMajorVersion}
(${license.userLicensingModelName}) is attached to this mail.

Licence number: ${license.licenseNumber}

Save the attached file in the folder of ${product.name} to install it.
<#if product.siteURL??>More: ${product.siteURL}</#if>
