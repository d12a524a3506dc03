package br.com.selsario.eutil;

/**
 * Each constant ties a report model to a four-digit code string, kept zero-padded so "0001" stays
 * "0001" rather than 1. Because every code has the same width, ordering the strings gives the
 * numeric order: "0099" sorts before "0100", while unpadded "99" would sort after "100".
 * Declaration order does not follow code order, so neither ordinal() nor the order of values()
 * stands for the code. For example, ANALISE_FRETEMOD1 has ordinal 0 and code "0001", and
 * CARTA_FRETEMOD13 has ordinal 45 and code "0046". The next constant, CARTA_FRETEMOD14, has
 * ordinal 46 but code "0697". Read the code through getCodRel() or toString(), never through the
 * ordinal.
 */
public enum CodRels {
	
	ANALISE_FRETEMOD1("0001"),					// Relatório da Análise de Frete
	ANALISE_FRETEMOD2("0002"),					// Relatório do Imposto do Ctrc
	ANALISE_VENDAS_VENDEDORMOD1("0003"),		// Relatório Análise de vendas por vendedor
	ANALISE_ENTREGAMOD1("0004"),				// Relatório Análise de entregas
	ANALISE_ENTREGAMOD2("0005"),				// Relatório Análise de Romaneios conferidos X não conferidos
	ANALISE_ENTREGAMOD3("0006"),				// Análise de entrega de Romaneio
	ANALISE_ENTREGAMOD4("0007"),				// Relatório analítico/sintético de recebimento de entregas
	ANALISE_ENTREGAMOD5("0008"),				// Relatório analítico/sintético de recebimento de entregas
	ANALISE_ENTREGAMOD6("0009"),
	ANALISE_ENTREGAMOD7("0010"),				// Relatório analítico de recebimento de entregas
	ANALISE_ENTREGAMOD8("0011"),				// Recebimento de entregas
	ANALISE_RECEITASMOD1("0012"),				// Análise de Receitas
	ANALISE_RECEITASMOD2("0013"),				// Relatório Receitas / Clientes
	ANALISE_RECEITASMOD3("0014"),				// Análise de Receitas por Ctrc (saída)
	ANALISE_RECEITASMOD4("0015"),				// Análise de Receitas por Ctrc (entrada)
	ANALISE_RECEITASMOD5("0016"),				// Rel.Análise de Receitas Ctrc-Notas
	ANALISE_RECEITASMOD6("0017"),				// Análise de Receitas Manifesto
	ANALISE_RECEITASMOD7("0018"),				// Análise de Receitas Variáveis
	ANALISE_RECEITASMOD8("0019"),				// Análise de Receitas
	ANALISE_RECEITASMOD9("0020"),				// Análise de Receitas
	APROP_DESPMOD1("0021"),						// Apropriação moda 1
	APROP_DESPMOD2("0022"),						// Apropriação moda 2
	APROP_DESPMOD3("0023"),						// Relatório de Apropriação Projetada moda 3
	APROP_DESPMOD4("0024"),						// Relatório de Apropriação CTE e Manifesto moda 4
	APROP_DESPMOD5("0025"),						// Relatório de Apropriação CTE moda 5
	APROP_DESPMOD6("0026"),						// Relatório de Apropriação de Despesa moda 6
	APROP_DESPMOD7("0027"),						// Relatório de Apropriação por Plano de Contas-Conta Contábil
	APROP_DESPMOD8("0028"),						// Relatório de Apropriação abstrata moda 8
	APROP_DESPMOD9("0029"),						// Relatório de Apropriação moda 9
	APROP_DESPMOD10("0030"),					// Relatório de Apropriacao moda 10
	APROP_DESPMOD11("0031"),					// Relatório Apropriação moda 11
	AREAS_MOD1("0032"),							// Cadastro de áreas
	AWB_MOD1("0033"),							// Relatório de AWB
	CARTA_FRETEMOD1("0034"),					// Carta Frete modelo 1
	CARTA_FRETEMOD2("0035"),					// Extrato Carteira de Frete modelo 2
	CARTA_FRETEMOD3("0036"),					// Extrato Carteira de Frete modelo 3
	CARTA_FRETEMOD4("0037"),					// Extrato Carteira de Frete modelo 4
	CARTA_FRETEMOD5("0038"),					// Extrato Carteira de Frete modelo 5
	CARTA_FRETEMOD6("0039"),					// Extrato Carteira de Frete modelo 6
	CARTA_FRETEMOD7("0040"),					// Extrato Carteira de Frete modelo 7
	CARTA_FRETEMOD8("0041"),					// Modelo 8 de carta frete.
	CARTA_FRETEMOD9("0042"),					// Relatório de Carta Frete 09
	CARTA_FRETEMOD10("0043"),					// Relatório de Carta Frete cotação
	CARTA_FRETEMOD11("0044"),					// Carta Frete modelo 11
	CARTA_FRETEMOD12("0045"),					// Carta Frete modelo 12
	CARTA_FRETEMOD13("0046"),					// Carta Frete modelo 13
	/**
	 * This code is far outside the run of its neighbours ("0046" before it, "0047" after it), so a
	 * loop over values() reaches it long before the constants that follow "0696".
	 */
	CARTA_FRETEMOD14("0697"),					// Carta Frete modelo 14
	CLIENTES_MOD1("0047"),						// Relatório de clientes - Etiqueta de caixa de correio
	CLIENTES_MOD2("0048"),						// Relatório de clientes - Etiqueta de caixa de correio em Duas Colunas
	CLIENTES_MOD3("0049"),						// Relatório de clientes - Etiqueta de caixa de correio
	CLIENTES_MOD4("0050"),						// Relatório de clientes - Etiqueta de Endereçamento de Correio
	CLIENTES_MOD5("0051"),						// Relatório de clientes - Etiqueta de caixa de correio em Duas Colunas
	COLETA_MOD1("0052"),						// Relatório de coleta Master
	COLETA_MOD2("0053"),						// Relatório de coleta
	COLETA_MOD3("0054"),						// Relatório de Coletas Modelo 3
	COLETA_MOD4("0055"),						// Relatório de Coletas Modelo 4
	COLETA_MOD5("0056"),						// Relatório de Coletas Modelo 5
	COLETA_MOD6("0057"),						// Relatório de Coletas Modelo 6
	COLETA_MOD7("0058"),						// Relatório de Coletas Modelo 7
	COLETA_MOD8("0059"),						// Relatório de Coletas Modelo 8
	COLETA_MOD9("0060"),						// Relatório de coletas Modelo 9
	COLETA_MOD10("0061"),						// Relatório de coletas (vendedor)
	COLETA_MOD11("0062"),						// Relatório de coletas Modelo 11
	COLETA_MOD12("0063"),						// Relatório de coletas Modelo 12
	COLETA_MOD13("0064"),						// Relatório de coletas/planilha Modelo 13
	COLETA_MOD14("0065"),						// Relatório de coletas Modelo 14
	COLETA_MOD15("0066"),						// Relatório de coletas Modelo 15
	COLETA_MOD16("0067"),						// Relatório de coletas Modelo 16
	COLETA_MOD17("0068"),						// Relatório de coletas Modelo 17
	COLETA_MOD18("0069"),						// Relatório de coletas Modelo 18
	COLETA_MOD19("0070"),						// Relatório de coletas Modelo 19
	COMPROVANTE_RECEBIMENTOMOD1("0071"),		// Comprovante de recebimento de conta a receber
	COMPROVANTE_TRANSFERENCIAMOD1("0072"),		// Comprovante de Transferência
	CONTAS_PAGARMOD1("0073"),					// Contas Pagar (tipo dinheiro)
	CONTAS_PAGARMOD2("0074"),					// Contas a pagar modelo 2
	CONTAS_PAGARMOD3("0075"),					// Contas a Pagar Modelo 3
	CONTAS_PAGARMOD4("0076"),					// Contas a Pagar modelo 4
	CONTAS_PAGARMOD5("0077"),					// Contas a Pagar modelo 5
	CONTAS_PAGARMOD6("0078"),					// Contas a Pagar modelo 6
	CONTAS_PAGARMOD7("0079"),					// Contas a Pagar modelo 7
	CONTAS_PAGASMOD1("0080"),					// Contas pagas(Conta Receber) e relatórios correlatos.
	CONTAS_PAGASMOD2("0081"),					// Contas Baixadas moda 2
	CONTAS_PAGASMOD3("0082"),					// Contas pagas modelo 3
	CONTAS_PAGASMOD4("0083"),					// Relatório de Contas desbaixadas  ou baixas canceladas.
	CONTAS_PAGASMOD5("0084"),					// Visualização da Conta Paga moda
	CONTAS_RECEBERMOD1("0085"),					// Relatório de Contas a receber em que sejam exibidas parcelas de CTRC
	CONTAS_RECEBERMOD2("0086"),					// Relatório de contas a receber
	CONTAS_RECEBERMOD3("0087"),					// Conta a Receber de Serviço de Recebimento
	CONTAS_RECEBERMOD4("0088"),					// Relatório de Contas a receber com filtro por vencimento
	CONTAS_RECEBERMOD5("0089"),					// Relatório de Contas a Receber TACOGRAFO
	CONTAS_RECEBERMOD6("0090"),					// Relatório de Contas a Receber
	CONTAS_RECEBERMOD7("0091"),					// Relatório de Contas a Receber Sintetizado
	CONTAS_RECEBERMOD8("0092"),					// Relatório de Contas a Receber modelo 8
	CONTAS_RECEBERMOD9("0093"),					// Relatório de Contas a Receber Analítico
	CONTAS_RECEBERMOD10("0094"),				// Relatório de Contas a Receber Analítico
	CONTAS_RECEBIDASMOD1("0095"),				// Contas recebidas moda 1
	CONTAS_RECEBIDASMOD2("0096"),				// Contas Recebidas moda 2
	CONTAS_RECEBIDASMOD3("0097"),				// Contas Recebidas moda 3
	CONTAS_RECEBIDASMOD4("0098"),				// Contas Recebidas moda 4
	CONTAS_RECEBIDASMOD5("0099"),				// Contas Recebidas moda 5
	CONTAS_RECEBIDASMOD6("0100"),				// Contas Recebidas moda 6
	CONTAS_RECEBIDASMOD7("0101"),				// Contas Recebidas moda 7
	CONTAS_RECEBIDASMOD8("0102"),				// Contas Recebidas moda 8
	CONTAS_RECEBIDASMOD9("0103"),				// Contas Recebidas moda 9
	CONTAS_RECEBIDASMOD10("0104"),				// Contas Recebidas moda 10
	CONTAS_RECEBIDASMOD11("0105"),				// Contas Recebidas moda 11
	CONTROLE_OCORRENCIAMOD1("0106"),			// Controle de Ocorrências Modo 1
	COPIA_CHEQUEMOD1("0107"),					// Cópia Cheque - Folha sem Logo
	COPIA_CHEQUEMOD2("0108"),					// Cópia Cheque - Folha com Logo
	COPIA_CHEQUEMOD3("0109"),					// Cópia Cheque - Folha com Logo
	CTE_ACOMPANHAMENTO_XMLMOD1("0110"),			// CTE ACOMPANHAMENTO XMLMOD 1 - Acompanhamento CTE (a partir obrigatóriamente do analisys)
	CTR_MOD1("0111"),							// Relatório de CTR - modelo 1
	CTR_MOD2("0112"),							// Relatório de CTR - modelo 2
	CTR_MOD3("0113"),							// Relatório de CTR - modelo 3
	CTR_MOD4("0114"),							// Relatório de CTRs Modelo 4
	CTR_MOD5("0115"),							// Relatório de CTRs Modelo 5
	CTR_MOD6("0116"),							// Relatório de CTRs Modelo 6
	CTR_MOD7("0117"),							// Relatório de CTRs Modelo 7
	CTR_MOD8("0118"),							// Relatório de CTRs Modelo 8
	CTR_MOD9("0119"),							// Relatório de CTRs Modelo 9
	CTR_MOD10("0120"),							// Relatório de CTRs Modelo 10
	CTR_MOD11("0121"),							// Relatório de CTRs Modelo 11  
	CTR_MOD12("0122"),							// Relatório de CTRs Modelo 12
	CTR_MOD13("0123"),							// Relatório de CTRs Modelo 13  
	CTR_MOD14("0124"),							// Relatório de CTRs Modelo 14 
	CTR_MOD15("0125"),							// Relatório de CTRs Modelo 15
	CTR_MOD16("0126"),							// Relatório de CTRs Modelo 16  
	CTR_MOD17("0127"),							// Relatório de CTRs Modelo 17 
	CTR_MOD18("0128"),							// Relatório de CTRs Modelo 18  
	CTR_MOD19("0129"),							// Relatório de CTRs Modelo 19
	CTR_MOD20("0130"),							// Relatório de CTRs Modelo 20
	CTR_MOD21("0131"),							// Relatório de CTRs Modelo 21
	CTR_MOD22("0132"),							// Relatório de CTRs modelo 22
	CTR_MOD23("0133"),							// Relatório de CTRs modelo 23
	CTR_MOD24("0134"),							// Relatório de CTRs modelo 24
	CTR_MOD25("0135"),							// Relatório de CTRs modelo 25
	CTR_MOD26("0136"),							// Relatório de CTRs modelo 26
	CTR_MOD27("0137"),							// Relatório de CTRs modelo 27
	CTR_MOD28("0138"),							// Relatório de CTRs modelo 28
	CTR_MOD29("0139"),							// Relatório de CTRs modelo 29
	CTR_MOD30("0140"),							// Relatório de CTRs modelo 30
	CTR_MOD31("0141"),							// Relatório de CTRs modelo 31 
	CTR_MOD32("0142"),							// Relatório de CTRs modelo 32
	CTR_MOD33("0143"),							// Relatório de CTRs modelo 33
	CTR_MOD34("0144"),							// Relatório de CTRs modelo 34
	CTR_MOD35("0145"),							// Relatório de CTRs modelo 35
	CTR_MOD36("0146"),							// Relatório de CTRs modelo 36
	DACTE_MOD2("0147"),							// Relatório de Conhecimento Multimodal Modelo 2 (Canhoto)
	DAMDFE("0148"),								// Relatório de manifesto eletrônico
	DESPESA_MOD1("0149"),						// Relatório de despesas moda 1
	DESPESA_MOD2("0150"),						// Declaração de Despesas
	DESPESA_MOD3("0151"),						// Relatório de despesas moda 3
	DESPESA_MOD4("0152"),						// Relatório de Regime de Compensação
	DESPESA_MOD5("0153"),						// Relatório de despesas moda 5
	DESPESA_MOD6("0154"),						// Relatório de despesas moda 6
	DOC_CTRC("0155"),							// Impressão do CTRC
	DOC_FATURA("0156"),							// Impressão de fatura
	DOC_MANIFESTO_CAPALOTE("0157"),				// Impressão de manifesto Capa Lote
	DOC_MANIFESTO_MULTILOG("0158"),				// Impressão de manifesto
	DOC_MOTORISTA("0159"),						// CREACHÁ
	DOC_DESPESAMOD1("0160"),					// Impressão de Despesa em PDF
	DOC_DESPESAMOD2("0161"),					// Impressão de Despesa em PDF em Duas Vias
	DOC_ORCAMENTOMOD1("0162"),					// Impressão de Orçamento modelo 1
	DOC_ORCAMENTOMOD2("0163"),					// Impressão de Orçamento modelo 2
	DOC_ORCAMENTOMOD3("0164"),					// Impressão de Orçamento modelo 3
	DOC_ORCAMENTOMOD4("0165"),					// Impressão de Orçamento modelo 4
	DOCUMENTO_CTRCMOD1("0166"),					// Imprime o documento genérico do CTRC
	DOCUMENTO_CTRCMOD2("0167"),					// Imprime o documento genérico do CTRC
	DOCUMENTO_CTRCMOD3("0168"),					// Impressão de CTRC modelo 03
	DOCUMENTO_VIAGEM_MODELO_A1("0169"),			// DOCUMENTO_VIAGEMMOD1 Detalhado. Documento de viagem
	DOCUMENTO_VIAGEM_MODELO_A2("0170"),			// DOCUMENTO_VIAGEMMOD2 Sintetizado. Documento de viagem
	DOCUMENTO_VIAGEM_MODELO_A3("0171"),			// DOCUMENTO_VIAGEMMOD3 Sintetizado por Adiantamento. Documento de viagem
	DOCUMENTO_VIAGEM_MODELO_A4("0172"),			// DOCUMENTO_VIAGEMMOD4 Sintetizado por categoria de Despesa. Documento de viagem
	DOCUMENTO_VIAGEM_MODELO_A5("0173"),			// DOCUMENTO_VIAGEMMOD5 Detalhado. Documento de viagem
	DOCUMENTO_VIAGEM_MODELO_A6("0174"),			// DOCUMENTO_VIAGEMMOD6 Detalhado. Documento de viagem
	DOCUMENTO_VIAGEM_MODELO_P1("0175"),			// DOCUMENTO_VIAGEM_P1 Sintetizado por Categoria de despesa - Documento de viagem
	DOCUMENTO_VIAGEM_MODELO_P2("0176"),			// DOCUMENTO_VIAGEM_P2 Sintetizado por Categoria de despesa - Documento de viagem (permite filtros)
	DOCUMENTO_VIAGEM_MODELO_P3("0177"),			// DOCUMENTO_VIAGEM_P3 Sintetizado por Categoria de despesa - Documento de viagem (exibe despesas agrupadas)
	DOCUMENTO_VIAGEM_MODELO_P4("0178"),			// DOCUMENTO_VIAGEM_P4 Detalhado de despesas por viagem - Documento de viagem (permite filtros)
	DOCUMENTO_VIAGEM_MODELO_P5("0179"),			// DOCUMENTO_VIAGEM_P5 Relatório Sintetizado por Categoria de despesa - Documento de viagem
	DOCUMENTO_VIAGEM_MODELO_P6("0180"),			// DOCUMENTO_VIAGEM_P6 Relatório Sintetizado por Categoria de despesa - Documento de viagem
	DOCUMENTO_VIAGEM_MODELO_P7("0181"),			// DOCUMENTO_VIAGEM_P7 Detalhado de despesas por viagem - Documento de viagem (permite filtros)
	DOCUMENTO_VIAGEM_MODELO_P8("0182"),			// DOCUMENTO_VIAGEM_P8 Relatório de despesas por viagem (Sumário Total)(permite filtros)
	DOCUMENTO_VIAGEM_MODELO_P9("0183"),			// DOCUMENTO_VIAGEM_P9 Relatório de despesas por viagem (Limitado à largura do papel)
	DOCUMENTO_VIAGEM_MODELO_P10("0184"),		// DOCUMENTO_VIAGEM_P10 Relatório Detalhado de despesas por viagem (Sumário Total)(permite filtros)
	DOCUMENTO_VIAGEM_MODELO_P11("0185"),		// DOCUMENTO_VIAGEM_P11
	DOCUMENTO_NOTASERVICO_MOD1("0186"),			// Relatório de Conferência de ReciboMOD1
	DOCUMENTO_NOTASERVICO_MOD2("0187"),			// Relatório de Conferência de ReciboMOD2
	ETIQUETA_MOD1("0188"),						// Impressão de etiquetas por Romaneio
	FACTORING_MOD1("0189"),						// Lista simples para consultar os títulos enviados para a empreza de\r\n Factoring.
	FACTORING_MOD2("0190"),						// Lista para Relatório da empresa de Factoring.
	/**
	 * This constant sits with its family rather than in code order, so values() yields it before
	 * "0191", even though its code "0703" is numerically later than "0702".
	 */
	FACTORING_MOD3("0703"),						// Modelo 3 do relatório Factoring.
	FATURA_MOD1("0191"),						// Relatórios de fatura
	FATURA_MOD2("0192"),						// Fatura Modelo 2
	FATURA_MOD3("0193"),						// Fatura com lista de conta a receber modelo 3.
	FATURA_MOD4("0194"),						// Fatura modelo 4
	FATURA_MOD5("0195"),						// Relatório de Fatura em PDF.
	FATURA_MOD6("0196"),						// Relatório de Fatura por NF
	FATURA_MOD7("0197"),						// Relatório de Fatura Modelo 7
	FATURA_MOD8("0198"),						// Relatório de Fatura Modelo 8
	FATURA_MOD9("0199"),						// Relatório de Fatura Modelo 9
	FATURA_MOD10("0200"),						// Relatório de Fatura Modelo 10
	FATURA_MOD11("0201"),						// Relatório de Fatura Modelo 11
	FATURA_MOD12("0202"),						// Relatório de Fatura Modelo 12
	FATURA_MOD13("0203"),						// Relatório de Fatura Modelo 13
	FECHAMENTO_AGREGADOMOD1("0204"),			// Relatório de Fechamento de Manifesto Agregado
	FECHAMENTO_AGREGADOMOD2("0205"),			// Relatório de Fechamento de Manifesto Agregado
	FORNECEDOR_MOD1("0206"),					// Cadastro de fornecedores
	GUIA_SEPARACAO_MOD1("0207"),				// Impressão resumida de romaneios
	INSS_MOD1("0208"),							// Relatório do INSS
	MANIFESTO_MOD1("0209"),						// Impressão de manifesto Modelo 1
	MANIFESTO_MOD2("0210"),						// Relatório de manifesto eltrônico DACTE
	MANIFESTO_MOD3("0211"),						// Relatório de manifesto eltrônico DAMDF
	MANIFESTO_MOD4("0212"),						// Relatório de manifesto interno
	MANIFESTO_MOD5("0213"),						// Relatório de manifesto interno
	MANIFESTO_MOD6("0214"),						// Relatório de manifesto resumido
	MANIFESTO_MOD7("0215"),						// Relatório de manifesto interno
	MANIFESTO_MOD8("0216"),						// Relatório de manifesto interno
	MANIFESTO_MOD9("0217"),						// Relatório de manifesto interno
	MANIFESTO_MOD10("0218"),					// Relatório de manifesto interno
	MANIFESTO_MOD11("0219"),					// Relatório de manifesto PDF
	MANIFESTO_MOD12("0220"),					// Manifesto Modelo 12
	MANIFESTO_MOD13("0221"),					// Manifesto Modelo 13
	MANIFESTO_MOD14("0222"),					// Manifesto Modelo 14
	MANIFESTO_MOD15("0223"),					// Manifesto Modelo 15
	MAPA_DESCARGA("0224"),						// Relatório de mapa de descarga da viagem
	MOTORISTA_MOD1("0225"),						// Cadastro de Motoristas
	MOTORISTA_MOD2("0226"),						// Relatório de Fechamento MOD2
	MOTORISTA_MOD3("0227"),						// Relatório de Fechamento MOD3
	MOTORISTA_MOD4("0228"),						// Relatório de Fechamento MOD4
	MOTORISTA_MOD5("0229"),						// Relatório de Fechamento MOD5
	MOTORISTA_MOD6("0230"),						// Relatório de Fechamento MOD6
	MOTORISTA_MOD7("0231"),						// Recibo de movimentação do motorista/vendedor permite filtros.
	MOV_BANCOMOD1("0232"),						// Movimentação Bancária moda 1
	MOV_BANCOMOD2("0233"),						// Movimentação Bancária moda 2
	MOV_BANCOMOD3("0234"),						// Movimentação Bancária moda 3
	MOV_BANCOMOD4("0235"),						// Movimentação Bancária moda 4
	MOV_BANCOMOD5("0236"),						// Movimentação Bancária moda 5
	MOV_BANCOMOD6("0237"),						// Cadastro de Movimentação Bancária moda 6
	MOV_BANCOMOD7("0238"),						// Movimentação Bancária moda 7
	MOV_BANCOMOD8("0239"),						// Movimentação Bancária moda 8
	MOVIMENTACAO_PALLETSMOD1("0240"),			// Movimentação de Paletes moda 1
	ORCAMENTO_MOD1("0241"),						// Orçamento Modelo 1 - Permite que sejam informado impostos em cima do valor total.
	PAGAMENTO_COMISSAOMOD1("0242"),				// Recibos de comissão.
	PLANEJAMENTO_CARGAMOD1("0243"),				// Relatório de Planejamento de Operação
	PLANO_CUSTOMOD1("0244"),					// Configuração Manifesto
	PRODUTO_MOD1("0245"),						// Relatório de Produtos modelo 1
	PROTOCOLO_CTRCMOD1("0246"),					// Relatório Protocolo de Entrega de CTRC´s
	PROTOCOLO_CTRCMOD2("0247"),					// Relatório Protocolo de Entrega de CTRC´s
	RECIBO_ADIANTAMENTOMOD1("0248"),			// Relatório de aviso de adiantamento ao motorista.
	RECIBO_DESPESA_CONTRATOFRETE("0249"),		// Recibo de Despoesa do Contrato de Frete
	RECIBO_MOD1("0250"),						// Recibo de movimentação do cliente/agregado permite filtros.
	RECIBO_MOD2("0251"),						// Recibo de movimentação do cliente/agregado permite filtros (Modelo 2).
	RECIBO_PAGARMOD1("0252"),					// Recibo de pagamento ou recibo a pagar.
	RECIBO_PAGARMOD2("0253"),					// Recibo Modelo 2
	RECIBO_PAGARMOD3("0254"),					// Recibo Modelo 3
	REL_CARTAFRETEMOD1("0255"),					// CARTA FRETE MOD 1
	REL_CARTAFRETEMOD2("0256"),					// CARTA FRETE MOD 2
	REL_CARTAFRETEMOD3("0257"),					// CARTA FRETE MOD 3
	REL_CARTAFRETEMOD4("0258"),					// CARTA FRETE MOD 4
	REL_CARTAFRETEMOD5("0259"),					// CARTA FRETE MOD 5
	REL_CARTAFRETEMOD6("0260"),					// CARTA FRETE MOD 6 - Sintetizado
	REL_CARTAFRETEMOD7("0261"),					// CARTA FRETE MOD 7
	REL_CHEQUESMOD1("0262"),					// Relatório de cheques em carteira 
	REL_COLETAMOD1("0263"),						// Relatório de coletas
	REL_COLETAMOD2("0264"),						// Relatório de coletas por per.usuário Modelo 2
	REL_COLETAMOD3("0265"),						// Relatório de coletas Modelo 3
	REL_COLETAMOD4("0266"),						// Relatório de coletas Modelo 4
	REL_COLETAMOD5("0267"),						// Relatório de coletas Modelo 5
	REL_COLETAMOD6("0268"),						// Relatório de coletas Modelo 6
	REL_COLETAMOD7("0269"),						// Relatório de coletas Modelo 7
	REL_COLETAMOD8("0270"),						// Relatório de coletas Modelo 8
	REL_COLETAMOD9("0271"),						// Relatório de coletas Modelo 9
	REL_COLETAMOD10("0272"),					// Relatório de coletas Modelo 10
	REL_COLETAMOD11("0273"),					// Relatório de coletas Modelo 11 
	REL_COLETAMOD12("0274"),					// Relatório de coletas Modelo 12 
	REL_COLETAMOD13("0275"),					// Relatório de coletas Modelo 13
	REL_COLETAMOD14("0276"),					// Relatório de coletas Modelo 14
	REL_COLETAMOD15("0277"),					// Relatório de coletas Modelo 15
	REL_COLETAMOD16("0278"),					// Relatório de coletas Modelo 16
	REL_COLETAMOD17("0279"),					// Relatório de coletas Modelo 17
	REL_COLETAMOD18("0280"),					// Relatório de coletas Modelo 18
	REL_COLETAMOD19("0281"),					// Relatório de coletas Modelo 19
	REL_COLETAMOD20("0282"),					// Relatório de coletas Modelo 20
	REL_FATURAMOD1("0283"),						// Relatório de Faturas
	REL_FATURAMOD2("0284"),						// Relatório de Faturas Abertas
	REL_FATURAMOD3("0285"),						// Relatório de Faturas (Cópia Autenticada).
	REL_FATURAMOD4("0286"),						// Relatório de Faturas (Fat_auth).
	REL_FATURAMOD5("0287"),						// Relatório de Faturas (Cópia Autenticada).
	REL_FLUXOCAIXAMOD1("0288"),					// Relatório de Fluxo de Caixa - Movimentação sintetizada por data.
	REL_FLUXOCAIXAMOD2("0289"),					// Relatório de Fluxo de Caixa - Movimentação sintetizada por data e analítica aplicação.
	REL_FLUXOCAIXAMOD3("0290"),					// Relatório de Fluxo de Caixa - Movimentação sintetizada por data e analítica aplicação.
	REL_FLUXOCAIXAMOD4("0291"),					// Relatório de Fluxo de Caixa - Movimentação sintetizada por data e analítica aplicação.
	REL_MANIFESTOMOD1("0292"),					// RELATÓRIO DE IMPRESSÃO DE MANIFESTO VERTICAL COM CTRC´S
	REL_MANIFESTOMOD2("0293"),					// RELATÓRIO DE IMPRESSÃO DE MANIFESTO HORIZONTAL COM CTRC´S
	REL_MANIFESTOMOD3("0294"),					// RELATÓRIO DE IMPRESSÃO DE MANIFESTO DE IMPORTAÇÃO
	REL_MANIFESTOMOD4("0295"),					// RELATÓRIO DE IMPRESSÃO DE MANIFESTO HORIZONTAL
	REL_MANIFESTOMOD5("0296"),					// RELATÓRIO DE IMPRESSÃO DE MANIFESTO HORIZONTAL
	REL_MANIFESTOMOD6("0297"),					// RELATÓRIO DE IMPRESSÃO DE MANIFESTO DE EXPORTAÇÃO
	REL_MANIFESTOMOD7("0298"),					// RELATÓRIO DE IMPRESSÃO DE MANIFESTO HORIZONTAL COM DESPESAS USD
	REL_MANIFESTOMOD8("0299"),					// RELATÓRIO DE IMPRESSÃO DE MANIFESTO
	REL_MANIFESTOMOD9("0300"),					// RELATÓRIO DE IMPRESSÃO DE MANIFESTO
	REL_MANIFESTOMOD10("0301"),					// RELATÓRIO DE IMPRESSÃO DE MANIFESTO
	REL_MANIFESTOMOD11("0302"),					// RELATÓRIO DE IMPRESSÃO DE MANIFESTO VERTICAL DE DESPESAS
	REL_MANIFESTOMOD12("0303"),					// RELATÓRIO DE IMPRESSÃO DE MANIFESTO PERSONALIZADO
	REL_NFCLIENTEMOD1("0304"),					// RELATÓRIO DE IMPRESSÃO DE NF´S POR CLIENTE
	REL_NFCLIENTEMOD2("0305"),					// RELATÓRIO DE IMPRESSÃO DE NF´S POR CLIENTE CONTABILIDADE
	REL_NFCLIENTEMOD3("0306"),					// RELATÓRIO DE IMPRESSÃO DE NF´S POR CLIENTE NOVO
	REL_NFCLIENTEMOD4("0307"),					// RELATÓRIO DE IMPRESSÃO DE NF´S POR CLIENTE
	REL_NFCLIENTEMOD5("0308"),					// RELATÓRIO DE NF´S POR CLIENTE FOLHA COM LOGOTIPO PERSONALIZADA
	REL_NFSE("0309"),							// RELATÓRIO NFSE
	REL_ROMANEIOMOD1("0310"),					// RELATÓRIO DE ROMANEIO POR ROTA
	REL_ROMANEIOMOD2("0311"),					// RELATÓRIO DE ROMANEIO POR ROTA (FONE 2)
	REL_ROMANEIOMOD3("0312"),					// RELATÓRIO DE ROMANEIO POR ROTA  FONE 3
	REL_ROMANEIOMOD4("0313"),					// RELATÓRIO DE ROMANEIO Modelo 4
	REL_ROMANEIOMOD5("0314"),					// RELATÓRIO DE ROMANEIO Modelo 5
	REL_VENDEDORMOD1("0315"),					// RELATÓRIO DE PRODUÇÃO VENDEDOR COM DETALHAMENTO POR PRODUTO
	REL_VENDEDORMOD2("0316"),					// RELATÓRIO DE PRODUÇÃO VENDEDOR COM DETALHAMENTO POR CLIENTE
	REL_VENDEDORMOD3("0317"),					// CONTEMPLA A QUESTÃO DO VIEW MAIS NÃO O PRINCIPAL
	REL_VIAGEMMOD1("0318"),						// Quantitativo de Manifestos MOD1
	REL_VIAGEMMOD2("0319"),						// Quantitativo de Manifestos a Fechar Geral MOD2
	REL_VIAGEMMOD3("0320"),						// Quantitativo de Manifestos a Fechar Por OP MOD3
	REL_VIAGEMMOD4("0321"),						// Quantitativo de Manifestos a Fechar Por OP MOD4
	ROMANEIO_MOD1("0322"),						// ROMANEIOMOD 1
	ROMANEIO_MOD2("0323"),						// ROMANEIOMOD 2
	ROMANEIO_MOD3("0324"),						// ROMANEIOMOD 3
	ROMANEIO_MOD4("0325"),						// ROMANEIOMOD 4
	ROMANEIO_MOD5("0326"),						// ROMANEIOMOD 5
	ROTA_MOD1("0327"),							// ROTA MOD 1
	TABELA_PRECOMOD1("0328"),					// RELATÓRIO DE IMPRESSÃO DE TABELA DE PREÇO MODELO 1
	TABELA_PRECOMOD2("0329"),					// RELATÓRIO DE IMPRESSÃO DE TABELA DE PREÇO MODELO 2
	TABELA_PRECOMOD3("0330"),					// RELATÓRIO DE IMPRESSÃO DE TABELA DE PREÇO MODELO 3
	TABELA_PRECOMOD4("0331"),					// RELATÓRIO DE IMPRESSÃO DE TABELA DE PREÇO MODELO 4
	VEICULOS_MOD1("0332"),						// RELATÓRIO DE IMPRESSÃO DE VEÍCULOS MODELO 1
	VEICULOS_MOD2("0333"),						// RELATÓRIO DE IMPRESSÃO DE VEÍCULOS MODELO 2
	VIAGEM_ADIANTAMENTO9("0334"), 				// RELATÓRIO DE VIAGEM MODELO 9
	ABASTECIMENTO_MOD1_GWEB("0335"),	 		// Relatório de Abastecimentos modelo 1 GWebF
	ABASTECIMENTO_MOD2_GWEB("0336"),			// Relatório de Abastecimentos modelo 2 GWebF
	ABASTECIMENTO_MOD3_GWEB("0337"),			// Relatório de Abastecimentos modelo 3 GWebF
	ABASTECIMENTO_MOD4_GWEB("0338"), 			// Documento de Abastecimento modelo 1 GWebF
	ABASTECIMENTO_MOD5_GWEB("0339"),			// Documento de Abastecimento
	ABASTECIMENTO_MOD6_GWEB("0340"),			// Documento de Abastecimento
	ABASTECIMENTO_MOD7_GWEB("0341"),			// Documento de Abastecimento
	ANALISE_VEICULO_MOD1_GWEB("0342"),			// Relatório de Análise de veiculos modelo 1 GWebF
	ANALISE_VEICULO_MOD2_GWEB("0343"),			// Relatório de Análise de veiculos modelo 2 GWebF
	ANALISE_VEICULO_MOD3_GWEB("0344"),			// Relatório de Análise de veiculos modelo 3 GWebF
	ANALISE_VEICULO_MOD4_GWEB("0345"),			// Relatório de Análise de veiculos modelo 4 GWebF
	ANALISE_VENDAS_VENDEDOR_MOD1_GWEB("0346"),	// Relatório de Análise de vendas x vendedor modelo 1 GWebF
	APROP_DESP_MOD1_GWEB("0347"),				// Relatório de Apropriação modelo 1 GWebF
	APROP_DESP_MOD2_GWEB("0348"),				// Relatório de Apropriação modelo 2 GWebF
	APROP_DESP_MOD3_GWEB("0349"),				// Relatório de Apropriação modelo 3, por OP GWebF
	APROP_DESP_MOD4_GWEB("0350"),				// Relatório de Apropriação modelo 4, por Linha de Produção GWebF
	APROP_DESP_MOD5_GWEB("0351"),				// Relatório de Apropriação modelo 5 GWebF
	APROP_DESP_MOD6_GWEB("0352"),				// Relatório de Apropriação Abstrato GWebF
	APROP_DESP_MOD7_GWEB("0353"),				// Relatório de Apropriação Despesa Cupom
	APROP_DESP_MOD8_GWEB("0354"), 				// Relatório de Apropriação Abstrato da OP
	APROP_DESP_MOD9_GWEB("0355"),  				// Relatório de Apropriação Abstrato(modelo 9) da OP
	APROP_DESP_MOD10_GWEB("0356"),				// Relatório de Apropriação Abstrato Por Plano de Contas
	AUTORIZACAO_ABASTECIMENTO_MOD1_GWEB("0357"),// Relatório de Impressão da Autorização de Abastecimento GWEBF
	AUTORIZACAO_FORNECIMENTO_MOD1_GWEB("0358"),	// Relatório de Impressão da Autorização de Fornecimento GWEBF
	CERTIFICADOS_VENCER_MOD1_GWEB("0359"),	 	// Relatório de Certificados a Vencer
	CERTIFICADOS_VENCIDO_MOD1_GWEB("0360"),		// Relatório de Certificados Vencidos
	CHECK_LIST_MOD1_GWEB("0361"), 			 	// Relatório de Impressão do Check List - GWebF
	CHEQUES_MOD1_GWEB("0362"),	 			 	// Relatório de cheques modelo 1 GWebF
	CLIENTES_MOD1_GWEB("0363"), 			 	// ETIQUETAMOD1_GWEB
	CLIENTES_MOD2_GWEB("0364"),					// ETIQUETAMOD2_GWEB
	CLIENTES_MOD3_GWEB("0365"),			  		// ETIQUETAMOD3_GWEB
	CLIENTES_MOD4_GWEB("0366"),			  		// ETIQUETAMOD4_GWEB
	CLIENTESMOD1_GWEB("0367"),			  		// CLIENTES_MOD1_GWEB
	CLIENTESMOD2_GWEB("0368"),			  		// ETIQUETAMOD2_GWEB
	COBRANCA_LOGISTICA_MOD1_GWEB("0369"),  		// Desconsidera os parcelamentos sumarizados
	COBRANCA_LOGISTICA_MOD2_GWEB("0370"),  		// Considero os parcelamentos sumarizados
	COBRANCA_MOD1_GWEB("0371"),					// Relatório de Cobranças GWeb
	COLETA_MOD1_GWEB("0372"),					// Coleta modelo 1 GWebF
	COLETA_MOD2_GWEB("0373"),					// Coleta modelo 2 GWebF
	COLETA_MOD3_GWEB("0374"),					// Coleta modelo 3 GWebF
	COLETA_MOD4_GWEB("0375"),					// Coleta modelo 4 GWebF
	COLETA_MOD5_GWEB("0376"),					// Coleta modelo 5 GWebF
	COLETA_MOD6_GWEB("0377"),					// Coleta modelo 6 GWebF
	COMPRAS_MOD1_GWEB("0378"),
	COMPRAS_MOD2_GWEB("0379"),
	COMPROVANTE_RECEBIMENTO_MOD1_GWEB("0380"),	// Comprovante de Recebimento 1 GWebF
	COMPROVANTE_TRANSFERENCIA_MOD1_GWEB("0381"),// Relatório de Impressão da Comprovante de transferencia GWEBF
	CONFERENCIA_ENTRADA_MOD1_GWEB("0382"),		// Conferência Entrada modelo 1 GWebF
	CONFERENCIA_ENTRADA_MOD2_GWEB("0383"),		// Conferência Entrada modelo 2 GWebF (Etiquetas com códigos de barra)
	CONFERENCIA_SAIDA_MOD1_GWEB("0384"),		// Conferência de Saida Modelo 1 GWebF
	CONFERENCIA_SAIDA_MOD2_GWEB("0385"),		// Conferência de Saida Modelo 2 GWebF
	CONFERENCIA_SAIDA_MOD3_GWEB("0386"),		// Conferência de Saida Modelo 3 GWebF
	CONFERENCIA_SAIDA_MOD4_GWEB("0387"),		// Conferência de Saida Modelo 4 GWebF
	CONFERENCIA_SAIDA_MOD5_GWEB("0388"),		// Conferência de Saida Modelo 5 GWebF
	CONFERENCIA_SAIDA_MOD6_GWEB("0389"),		// Conferência de saidas modelo 06
	CONFERENCIA_SAIDA_PERSONALIZADO_MOD_6_GWEB("0390"),// Conferência Saída Personalizada da conferência de saídas Modelo 06
	CONFERENCIA_SAIDA_PERSONALIZADO_LOGMODAL_GWEB("0391"), // Conferência Saída Personalizada
	CONFERENCIA_SAIDA_PERSONALIZADO_MOD6_GWEB("0392"), // Conferência Saída Personalizada moda 6
	CONTAS_PAGAR_MOD1_GWEB("0394"),
	CONTAS_PAGAR_MOD2_GWEB("0395"),
	CONTAS_PAGAR_MOD3_GWEB("0396"),
	CONTAS_PAGAR_MOD4_GWEB("0397"),
	CONTAS_PAGAR_MOD5_GWEB("0398"),
	CONTAS_PAGAR_MOD6_GWEB("0399"),		// Contas a Pagar modelo 6 (cria duas vias para a conta com o mesmo parcelamento)
	CONTAS_PAGAS_MOD1_GWEB("0400"),
	CONTAS_PAGAS_MOD2_GWEB("0401"),
	CONTAS_PAGAS_MOD3_GWEB("0402"),
	CONTAS_PAGAS_MOD4_GWEB("0403"),
	CONTAS_PAGAS_MOD5_GWEB("0404"),
	CONTAS_RECEBER_MOD1_GWEB("0405"),	
	CONTAS_RECEBER_MOD2_GWEB("0406"),
	CONTAS_RECEBER_MOD3_GWEB("0407"),
	CONTAS_RECEBER_MOD4_GWEB("0408"),
	CONTAS_RECEBER_MOD5_GWEB("0409"),
	CONTAS_RECEBER_MOD6_GWEB("0410"),
	CONTAS_RECEBER_MOD7_GWEB("0411"),
	CONTAS_RECEBER_MOD8_GWEB("0412"),
	CONTAS_RECEBER_MOD9_GWEB("0413"),
	CONTAS_RECEBIDAS_MOD1_GWEB("0414"),
	CONTAS_RECEBIDAS_MOD2_GWEB("0415"),
	CONTAS_RECEBIDAS_MOD3_GWEB("0416"),
	CONTAS_RECEBIDAS_MOD4_GWEB("0417"),
	CONTAS_RECEBIDAS_MOD5_GWEB("0418"),
	CONTAS_RECEBIDAS_MOD6_GWEB("0419"),
	CONTAS_RECEBIDAS_MOD7_GWEB("0420"),
	CONTAS_RECEBIDAS_MOD8_GWEB("0421"),
	CONTAS_RECEBIDAS_MOD9_GWEB("0422"),
	CONTAS_RECEBIDAS_MOD10_GWEB("0423"), 
	CONTRATO_FATURAMENTO_MOD1_GWEB("0424"),
	CONTRATO_FATURAMENTO_MOD2_GWEB("0425"),
	CONTRATO_FATURAMENTO_MOD3_GWEB("0426"),
	CONTRATO_FATURAMENTO_MOD4_GWEB("0427"),
	CONTRATO_FATURAMENTO_MOD5_GWEB("0428"), // Contratos de Faturamento porém com envio do e-mail e upload para o FTP
	CONTRATO_FATURAMENTO_MOD6_GWEB("0429"), // Contratos de Faturamento porém com envio do e-mail e upload para o FTP (local do dados secundário)
	CONTRATO_FATURAMENTO_MOD7_GWEB("0430"),
	CONTRATO_FATURAMENTO_MOD8_GWEB("0431"),
	CONTRATO_FATURAMENTO_MOD9_GWEB("0432"),
	CONTRATO_FATURAMENTO_MOD10_GWEB("0433"),
	CONTRATO_FATURAMENTO_MOD11_GWEB("0434"),
	CONTRATO_FATURAMENTO_MOD12_GWEB("0435"),
	CONTRATO_MOD1_GWEB("0436"),
	CONTRATO_MOD2_GWEB("0437"),
	CONTRATO_MOD3_GWEB("0438"),
	CONTROLE_OCORRENCIA_MOD1_GWEB("0439"),
	COPIA_CHEQUE_MOD1_GWEB("0440"),
	COPIA_CHEQUE_MOD2_GWEB("0441"),
	CRACHA_ENDERECAMENTO_MOD1_GWEB("0442"),
	CRACHA_ENDERECAMENTO_MOD2_GWEB("0443"),
	CRM_ATENDIMENTO_MOD1_GWEB("0444"),
	CRM_PROPOSTA_SISTEMA_MOD1_GWEB("0445"),
	CRM_VENDA_MOD1_GWEB("0446"),
	CTRC_MOD1_GWEB("0447"),             // Acompanhamento de tracking - EXCLUSIVAMENTE COM PEDIDOS
	CTRC_MOD2_GWEB("0448"),				// Acompanhamento de tracking - Conhecimento anterior adicionado à viagem posterior
	CTRC_MOD3_GWEB("0449"),				// Acompanhamento de tracking - Conhecimento anterior adicionado à viagem posterior
	CTRC_MOD4_GWEB("0450"),				// Acompanhamento de tracking - Conhecimento anterior adicionado à viagem posterior
	DESPESA_MOD1_GWEB("0451"),  // Despesa da Viagem
	DESPESA_MOD2_GWEB("0452"),  // Relatórios de despesas modelo 02. Sumariza por categoria de despesa não exibindo a linha de produção. Separa as Cargas Com de sem ordem de carregamento.
	DESPESA_MOD3_GWEB("0453"),  // Relatórios de despesas modelo 03. Sumariza por categoria de despesa não exibindo a linha de produção.
	DESPESA_MOD4_GWEB("0454"),  // Relatórios de despesas modelo 04. Sumariza por categoria de despesa não exibindo a linha de produção.
	DESPESA_MOD5_GWEB("0455"),	// Relatórios de despesas modelo 05. Sumariza por categoria de despesa não exibindo a linha de produção.
	DESPESA_MOD6_GWEB("0456"),	// Relatórios de despesas modelo 06. Sumariza por categoria de despesa não exibindo a linha de produção. | FILTRADO PELO STATUS DA VIAGEM, EM FECHAMENTO OU FECHADA
	DETALHAMENTO_DIARIA_MOD1_GWEB("0457"),
	DOC_AUTORIZACAO_FORNECIMENTO_MOD1_GWEB("0458"),
	DOC_ENDERECAMENTO_MOD1_GWEB("0459"),
	DOC_PEDIDO_COMPRA_MOD1_GWEB("0460"),
	DOCUMENTO_COMPRA_GWEB("0461"),
	DOCUMENTO_COMPRA_MOD_1_GWEB("0462"),
	DOCUMENTO_COMPRA_MOD1_GWEB("0463"),
	DOCUMENTO_COMPRA_MOD2_GWEB("0464"),
	DOCUMENTO_CONTROLE_SULCO_MOD1_GWEB("0465"),
	DOCUMENTO_DESPESA_MOD1_GWEB("0466"),
	DOCUMENTO_DESPESA_MOD2_GWEB("0467"),
	DOCUMENTO_FALTA_MERCADORIA_MOD1_GWEB("0468"),
	DOCUMENTO_MULTA_MOD1_GWEB("0469"),
	DOCUMENTO_ORDEM_SERVICO_MOD1_GWEB("0470"),
	DOCUMENTO_ORDEM_SERVICO_MOD2_GWEB("0471"),
	DOCUMENTO_ORDEM_SERVICO_MOD3_GWEB("0472"),
	DOCUMENTO_ORDEM_SERVICO_MOD4_GWEB("0473"),  // Ordem de serviço
	DOCUMENTO_ORDEM_SERVICO_MOD5_GWEB("0474"),  // Ordem de serviço
	DOCUMENTO_ORDEM_SERVICO_MOD6_GWEB("0475"),  // Ordem de serviço
	DOCUMENTO_ORDEM_SERVICO_MOD7_GWEB("0476"),	// Ordem de Serviço
	DOCUMENTO_PNEU_MOD1_GWEB("0477"),  // CONTAS DE PNEU VINCULADO A UMA VIAGEM
	DOCUMENTO_PNEU_MOD2_GWEB("0478"),  // CONTAS DE PNEU VINCULADO A UMA VIAGEM
	DOCUMENTO_PRODUCAO_EQUIPAMENTO_MOD1_GWEB("0479"),
	DOCUMENTO_PRODUCAO_VEICULO_MOD1_GWEB("0480"),
	DOCUMENTO_USUARIO_MOD1_GWEB("0481"),
	DOCUMENTO_VIAGEM_MODELO_A1_GWEB("0482"),	// Sintetizado. Documento de viagem
	DOCUMENTO_VIAGEM_MODELO_A2_GWEB("0483"),	// Sintetizado. Documento de viagem
	DOCUMENTO_VIAGEM_MODELO_A3_GWEB("0484"),	// Sintetizado por Adiantamento. Documento de viagem
	DOCUMENTO_VIAGEM_MODELO_A4_GWEB("0485"),	// Sintetizado por categoria de Despesa. Documento de viagem
	DOCUMENTO_VIAGEM_MODELO_A5_GWEB("0486"),	// Sintetizado. Documento de viagem
	DOCUMENTO_VIAGEM_MODELO_A6_GWEB("0487"),	// Detalhado. Documento de viagem
	DOCUMENTO_VIAGEM_MODELO_P1_GWEB("0488"),	// Sintetizado por Categoria de despesa - Documento de viagem
	DOCUMENTO_VIAGEM_MODELO_P2_GWEB("0489"),	// Sintetizado por Categoria de despesa - Documento de viagem (permite filtros)
	DOCUMENTO_VIAGEM_MODELO_P3_GWEB("0490"),	// Sintetizado por Categoria de despesa - Documento de viagem (exibe despesas agrupadas)
	DOCUMENTO_VIAGEM_MODELO_P4_GWEB("0491"),	// Detalhado de despesas por viagem - Documento de viagem (permite filtros)
	DOCUMENTO_VIAGEM_MODELO_P5_GWEB("0491"),	// Relatório Sintetizado por Categoria de despesa - Documento de viagem
	DOCUMENTO_VIAGEM_MODELO_P6_GWEB("0492"), 	// Relatório Sintetizado por Categoria de despesa - Documento de viagem
	DOCUMENTO_VIAGEM_MODELO_P7_GWEB("0493"),	// Detalhado de despesas por viagem - Documento de viagem (permite filtros)
	DOCUMENTO_VIAGEM_MODELO_P8_GWEB("0494"), 	// Relatório de despesas por viagem (Sumário Total)(permite filtros)
	DOCUMENTO_VIAGEM_MODELO_P9_GWEB("0495"), 	// Relatório de despesas por viagem (Limitado à largura do papel)
	DOCUMENTO_VIAGEM_MODELO_P10_GWEB("0496"), 	// Relatório Detalhado de despesas por viagem (Sumário Total)(permite filtros)
	DOCUMENTO_VIAGEM_MODELO_P11_GWEB("0497"),
	DOCUMENTO_VISTORIA_MOD1_GWEB("0498"),
	DOCUMENTO_VISTORIA_MOD2_GWEB("0499"),
	DOCUMENTO_VISTORIA_MOD3_GWEB("0500"),
	DOCUMENTO_VISTORIA_MOD4_GWEB("0501"),   // Relatório de acompanhamento do E-xml (modelo atual antes XMLMOD)
	DOCUMENTO_VISTORIA_MOD5_GWEB("0502"),
	DOCUMENTO_VISTORIA_MOD6_GWEB("0503"),
	DOCUMENTO_VISTORIA_MOD7_GWEB("0504"),
	DOCUMENTO_VISTORIA_MOD8_GWEB("0505"),
	ENDERECAMENTO_MOD1_GWEB("0506"),	// Notas Inclusas no CTRC
	ENDERECAMENTO_MOD2_GWEB("0507"), // Notas Inclusas no Manifesto
	ENDERECAMENTO_MOD3_GWEB("0508"), // Conhecimentos Inclusos no Manifesto
	ENDERECAMENTO_MOD4_GWEB("0509"),
	ESTOQUE_CLIENTE_LOGISTICA_MOD1_GWEB("0510"), // Estoque cliente repasse
	ESTOQUE_CLIENTE_LOGISTICA_MOD2_GWEB("0511"), // EXIBE OS PRODUTOS SE POSSUIREM SALDO OU NÃO
	ESTOQUE_CLIENTE_LOGISTICA_MOD3_GWEB("0512"), // Estoque cliente repasse (por romaneio)
	ESTOQUE_CLIENTE_LOGISTICA_MOD4_GWEB("0513"), //  Estoque cliente repasse (por pedido)	
	ESTOQUE_CLIENTE_LOGISTICA_MOD5_GWEB("0514"),
	ESTOQUE_CLIENTE_LOGISTICA_MOD6_GWEB("0515"),
	ESTOQUE_CLIENTE_LOGISTICA_MOD7_GWEB("0516"),
	ESTOQUE_CLIENTE_LOGISTICA_MOD8_GWEB("0517"),
	ESTOQUE_CLIENTE_LOGISTICA_MOD9_GWEB("0518"),// Modelo 9 de Estoque do cliente - EXIBE O PEDIDO DO PRODUTO, MODELOS, CORES E AS QUANTIDADES DE ENTRADA E SAIDA
	ESTOQUE_CLIENTE_LOGISTICA_MOD10_GWEB("0519"), // Modelo 10 de Estoque do cliente
	ESTOQUE_CLIENTE_LOGISTICA_MOD11_GWEB("0520"),
	ESTOQUE_CLIENTE_LOGISTICA_MOD12_GWEB("0521"),
	ESTOQUE_CLIENTE_LOGISTICA_MOD13_GWEB("0522"),
	ESTOQUE_CLIENTE_LOGISTICA_MOD14_GWEB("0523"),
	ESTOQUE_MOD4_GWEB("0523"),			
	ESTOQUE_PRODUTO_FROTA_MOD1_GWEB("0524"),
	ESTOQUE_PRODUTO_FROTA_MOD2_GWEB("0525"),	
	ESTOQUE_PRODUTO_FROTA_MOD3_GWEB("0526"),
	ESTOQUE_PRODUTO_FROTA_MOD4_GWEB("0527"),
	ESTOQUE_PRODUTO_FROTA_MOD5_GWEB("0528"), 
	EXAMES_AVENCER_MOD1_GWEB("0529"),
	EXAMES_VENCIMENTOS_MOD1_GWEB("0530"),
	EXTINTORES_VENCIDOS_MOD1_GWEB("0531"),
	FACTORING_MOD1_GWEB("0532"),
	FACTORING_MOD2_GWEB("0533"),
	FATURA_MOD1_GWEB("0534"),
	FATURA_MOD2_GWEB("0535"),
	FATURA_MOD3_GWEB("0536"),	
	FLUXO_CAIXA_MOD1_GWEB("0537"),
	FLUXO_CAIXA_MOD2_GWEB("0538"),
	FLUXO_CAIXA_MOD3_GWEB("0539"),
	FLUXO_CAIXA_MOD4_GWEB("0540"),
	FORNECEDOR_MOD1_GWEB("0541"),
	GNVS_VENCIDOS_MOD1_GWEB("0542"),
	HABILITACOES_AVENCER_MOD1_GWEB("0543"),
	HABILITACOES_VENCIDAS_MOD1_GWEB("0544"),
	IPVA_VENCER_MOD1_GWEB("0545"),
	IPVA_VENCIDO_MOD1_GWEB("0546"),	
	MAPA_DESCARGA_MOD1_GWEB("0547"),
	MOPE_VENCIDOS_MOD1_GWEB("0548"),
	MOTORISTA_CERTIFICADOS_AVENCER_MOD1_GWEB("0549"),
	MOTORISTA_CERTIFICADOS_VENCIDO_MOD1_GWEB("0550"),
	MOTORISTAS_MOD1_GWEB("0551"),  // Contas de Motoristas
	MOTORISTAS_MOD2_GWEB("0552"),	// Contas de Motoristas
	MOTORISTAS_MOD3_GWEB("0553"),  // Contas de Motoristas Terceirizados com comissão
	MOTORISTAS_MOD4_GWEB("0554"),   // Contas de Motoristas Liquidado
	MOTORISTAS_MOD5_GWEB("0555"), // Motorista Agregado Avulso
	MOV_BANCO_MOD1_GWEB("0556"), // Relatório de Movimentação Bancária modelo 1 GWeb
	MOV_BANCO_MOD2_GWEB("0557"), // Relatório de Movimentação Bancária modelo 2 GWeb
	MOV_BANCO_MOD3_GWEB("0558"), // Relatório de Movimentação Bancária modelo 3 GWeb
	MOV_BANCO_MOD4_GWEB("0559"), // Relatório de Movimentação Bancária modelo 4 GWeb
	MOV_BANCO_MOD5_GWEB("0560"), // Relatório de Movimentação Bancária modelo 5 GWeb
	MOV_BANCO_MOD6_GWEB("0561"), // Relatório de Movimentação Bancária modelo 6 GWeb Relatorio resumo (Menor que 60 colunas)
	MOV_BANCO_MOD7_GWEB("0562"), // Relatório de Movimentação Bancária modelo 7 GWeb Relatorio resumo (Menor que 60 colunas)
	MOVIMENTACAO_LOGISTICA_MOD1_GWEB("0563"),
	MOVIMENTACAO_LOGISTICA_MOD2_GWEB("0564"),
	MOVIMENTACAO_LOGISTICA_MOD3_GWEB("0565"),
	MOVIMENTACAO_LOGISTICA_MOD4_GWEB("0566"),
	MOVIMENTACAO_LOGISTICA_MOD5_GWEB("0567"),
	MOVIMENTACAO_LOGISTICA_MOD6_GWEB("0568"),
	MOVIMENTACAO_LOGISTICA_MOD7_GWEB("0569"),	// Movimentação modelo 7.
	MOVIMENTACAO_LOGISTICA_MOD8_GWEB("0570"),
	MOVIMENTACAO_LOGISTICA_MOD9_GWEB("0571"),
	MOVIMENTACAO_LOGISTICA_MOD10_GWEB("0572"),
	MOVIMENTACAO_LOGISTICA_MOD11_GWEB("0573"),
	MOVIMENTACAO_LOGISTICA_MOD12_GWEB("0574"),	// Importa dados e preenche dados tributáveis em lote
	MOVIMENTACAO_LOGISTICA_MOD13_GWEB("0575"), 	// Com Controle Fiscal que alimenta o ETL
	MOVIMENTACAO_LOGISTICA_PERSONALIZADO_ITN_MOD1_GWEB("0576"),// Movimentação Logística Personalizado (Modelo 1)
	MOVIMENTACAO_LOGISTICA_SINT_MOD1_GWEB("0577"),
	MULTA_MOD1_GWEB("0578"), // Documento de Multa
	NFE_ACOMPANHAMENTO_XML_MOD1_GWEB("0579"),// Relatório de acompanhamento do E-xml
	NFE_ACOMPANHAMENTO_XML_MOD2_GWEB("0580"), // Relatório de acompanhamento do E-xml
	NOVOS_VEICULOS_MOD1_GWEB("0581"), // não implementado ainda.
	NOVOS_VEICULOS_MOD2_GWEB("0582"), // não implementado ainda.
	NOVOS_VEICULOS_MOD3_GWEB("0583"), // não implementado ainda.
	NOVOS_VEICULOS_MOD4_GWEB("0584"), // não implementado ainda.
	NOVOS_VEICULOS_MOD5_GWEB("0585"), // não implementado ainda.
	NOVOS_VEICULOS_MOD6_GWEB("0586"), // não implementado ainda.
	NOVOS_VEICULOS_MOD7_GWEB("0587"), // não implementado ainda.
	NOVOS_VEICULOS_MOD8_GWEB("0588"), // não implementado ainda.
	OCORRENCIA_CRM_MOD1_GWEB("0589"),
	ORDEM_SERVICO_MOD1_GWEB("0590"),                
	ORDEM_SERVICO_MOD2_GWEB("0591"), // Restam as paradas por OT
	ORDEM_SERVICO_MOD3_GWEB("0592"), // Restam as paradas por OT e OS
	ORDEM_SERVICO_MOD4_GWEB("0593"),
	ORDEM_SERVICO_MOD5_GWEB("0594"),// Não considera MDUMESODI porem considera Comandas (COMODI - 0)
	OS_EMABERTO_MOD1_GWEB("0595"),
	PLANO_CUSTO_MOD1_GWEB("0596"),
	PNEUS_A_RECAUCHUTAR_MOD1_GWEB("0597"),	
	PNEUS_MOD1_GWEB("0598"),
	PNEUS_MOD2_GWEB("0599"),
	PNEUS_MOD3_GWEB("0600"),
	PNEUS_MOD4_GWEB("0601"),
	PNEUS_MOD5_GWEB("0602"),
	PNEUS_MOD6_GWEB("0603"),
	PNEUS_MOD7_GWEB("0604"),	
	PNEUS_MOD8_GWEB("0605"), // Relatório de pneus por viagem	
	PNEUS_NA_RECACHUTAGEM_MOD1_GWEB("0606"),
	PNEUS_CONTAS_VIAGEM_MOD1_GWEB("0607"),
	PRODUCAO_VEICULO_MOD1_GWEB("0608"),	
	PRODUCAO_VEICULO_MOD2_GWEB("0609"),                    // depara codigo e descrição  GWebF
	PRODUCAO_VEICULO_MOD3_GWEB("0610"),   // Relatório de Produção de Veículos. Parcelamento no modelo de Contas a Receber
	PRODUTOS_ESTOQUE_MINIMO_FROTA_MOD1_GWEB("0611"),
	PRODUTOS_MARGEM_MOD1_GWEB("0612"),
	PRODUTOS_VENCIDOS_MOD1_GWEB("0613"),
	PROJECAO_SULCO_PNEU_MOD1_GWEB("0614"),
	RECIBO_MOD2_GWEB("0615"),									
	RECIBO_ADIANTAMENTO_MOD1_GWEB("0616"),
	RECIBO_PAGAR_MOD1_GWEB("0617"),
	RECIBO_PAGAR_MOD2_GWEB("0618"),
	REL_APOLICE_VEICULO_MOD1_GWEB("0619"),
	REL_RECEITA_MOD1_GWEB("0620"),								// Relatório de Receita
	REL_RECEITA_MOD2_GWEB("0621"),								// Relatório de Receita Modelo 2
	REL_REPRESENTANTE_MOD1_GWEB("0622"),						// Relatório de Representante
	REL_REPRESENTANTE_MOD2_GWEB("0623"),						// Relatório de Representante Modelo 2
	REL_REPRESENTANTE_MOD3_GWEB("0624"),						// Relatório de Representante Modelo 3
	REL_ANIVERSARIO_MOTORISTA_MOD1_GWEB("0625"),
	REL_INVENTARIO_MOD1_GWEB("0626"),
	SALDO_MOTORISTA_MOD1_GWEB("0627"),
	SEGUROS_AVENCER_MOD1_GWEB("0628"),
	SEGUROS_VENCIDOS_MOD1_GWEB("0629"),
	SERVICOS_PREVENTIVOS_AREALIZAR_MOD1_GWEB("0630"),
	SERVICOS_PREVENTIVOS_ATRASADOS_MOD1_GWEB("0631"),			// Relatório de Serviço Preventivo Atrasados (Experimental)
	SERVICO_PREVENTIVO_MOD1_GWEB("0632"),						// Relatório de Serviço Preventivo
	SERVICO_PREVENTIVO_MOD2_GWEB("0633"),						// Relatório de Serviço Preventivo Modelo 2
	SERVICO_PREVENTIVO_MOD3_GWEB("0634"),						// Relatório de Serviço Preventivo Modelo 3 (Desenvolvimento ainda)
	SERVICO_PREVENTIVO_MOD33_GWEB("0635"),						// Relatório de Serviço Preventivo Modelo 33
	SOLICITACAO_COTACAO_MOD1_GWEB("0636"),						// Solicitação de cotação e compra de produtos
	SOLICITACAO_PECA_ORDEM_SERVICO_MOD1_GWEB("0637"),
	TANQUE_ESTOQUE_MOD1_GWEB("0638"),                                
	VEICULO_CONTRATO_MOD1_GWEB("0639"),
	VEICULO_CONTRATO_MOD2_GWEB("0640"),
	VEICULO_CONTRATO_MOD3_GWEB("0641"),
	VEICULO_CONTRATO_MOD4_GWEB("0642"),
	VEICULOS_MOD1_GWEB("0643"),
	VEICULOS_MOD2_GWEB("0644"),
	VEICULOS_MOD3_GWEB("0645"),
	VEICULOS_MOD4_GWEB("0646"),                  // Relatório de despesas por veículo modelo 4
	VEICULOS_MOD5_GWEB("0647"),
	VEICULOS_MOD6_GWEB("0648"),
	VEICULOS_MOD7_GWEB("0649"),
	VENDEDOR_MOD1_GWEB("0650"),
	VENDEDOR_MOD2_GWEB("0651"),
	VENDEDOR_MOD3_GWEB("0652"),
	VIAGEM_MOD1_GWEB("0653"),
	VIAGEM_MOD2_GWEB("0654"),
	VIAGEM_MOD3_GWEB("0655"),
	VIAGEM_MOD4_GWEB("0656"),
	VIAGEM_MOD5_GWEB("0657"),	
	VIAGEM_MOD6_GWEB("0658"), // Relatório de Viagem Modelo Personalizado que exibe os produtos e o real quantitativo de cada produto, tratando como um produto genérico.	
	VIAGEM_MOD7_GWEB("0659"),
	VIAGEM_MOD8_GWEB("0660"),
	VIAGEM_MOD9_GWEB("0661"),// realiza o fechamento automático dos manifestos ao conferir as viagens, rotina acessível apenas através do componente da viagem, não previsto para uso do usuário
	VIAGEMMOD9_GWEB("0662"), // Não implementado ainda.
	ANALISE_ENTREGAMOD9("0663"), // EMITE OS CTRC´S ENTREGUES E NÃOS DEVOLVIDOS
	FATURA_MOD4_GWEB("0664"), 
	DOCUMENTO_NOTA_SERVICO_MOD1_GWEB("0665"),                   // Nota de serviço
	DOCUMENTO_NOTA_VENDA_MOD1_GWEB("0666"),                     // Nota do Cliente para Nota de Venda (também chamada de nota de Beneficiamento) de componentes da Frota e que vincula o pedido para que o caixa receba o valor desse pedido
	DOCUMENTO_VISTORIA_MOD9_GWEB("0667"), // Fotos Entrada/Saída veículo (COMPLEXO). Aceita apenas 2 imagens em vistoria de entrada e 2 NA SAÍDA
	SOLICITACAO_COMPRA_MOD1("0668"), // Solicitação de compra de produtos
	ANALISE_VEICULO_MOD5_GWEB("0669"),
	CRACHA_ENDERECAMENTO_MOD3_GWEB("0670"),
	DOC_ORCAMENTOMOD5("0671"),
	DOC_SIMULACAO_FRETE_MOD1("0672"),
	CONFERENCIA_SAIDA_MOD7_GWEB("0673"), // Conferência de Saida Modelo 7 GWebF
	CONFERENCIA_SAIDA_MOD8_GWEB("0674"), // Conferência de Saida Modelo 8 GWebF
	MOV_BANCO_MOD8_GWEB("0675"),		 // Movimentação Bancária modelo 8 GWeb Relatorio resumo
	ENDERECAMENTO_MOD5_GWEB("0676"),	 // Letras Maiúsculas
	ESTOQUE_CLIENTE_LOGISTICA_MOD15("0677"), // Modelo 15 de Estoque do cliente
	ABASTECIMENTO_MOD8_GWEB("0678"),	// Relatório de Abastecimentos modelo 8 GwebF
	RELATORIO_CTRC_PERSONALIZADO_BELMONT("0679"), // Modelo personalizado para Romaneio de Viagem.
	MOVIMENTACAO_LOGISTICA_MOD14_GWEB("0680"), // Movimentação Lógistica modelo 14
	MOVIMENTACAO_LOGISTICA_MOD15_GWEB("0681"), // Movimentação Lógistica modelo 15 por viagem
	ORCAMENTACAO_MOD1("0682"),
	COBRANCA_CONFERENCIA_MOD3("0683"), // Fatura modelo 3 - Considera as duplicatas, adicionadas mesmo as já pagas.
	FILIAL_CERTIFICADOS_VENCIDO_MOD1_GWEB("0684"), 
	FILIAL_CERTIFICADOS_VENCER_MOD1_GWEB("0685"),
	PENDENCIA_CTE_NEGADO_AGUARDANDO("0686"),
	PENDENCIA_CTE_PENDENTE_CINCO_DIAS("0687"),
	PENDENCIA_CTE_CONTINGENCIA_FSDA("0688"),
	PENDENCIA_MDFE_NEGADO_AGUARDANDO("0689"),
	PENDENCIA_MDFE_PENDENTE_CINCO_DIAS("0690"),
	PENDENCIA_TABELA_PRECO_VENCER("0691"), 
	PENDENCIA_TABELA_PRECO_VENCIDA("0692"), 
	RESSUPRIMENTO_PICKING_MOD1_GWEB("0693"),
	PROTOCOLO_CTRCMOD3("0694"), // Relatório Protocolo de Entrega CTRC Modelo 3, considerado o pedido do cliente e a redespacho do conhecimento no CTRC final
	PROTOCOLO_CTRCMOD4("0695"), // Protocolo de Conhecimentos Modelo 4
	DOCUMENTO_CONTRATO_LOCACAO_MOD1("0696"),
	PONTO_CONTROLE_MOD1("0697"),
	ARQUIVAMENTO_PROTOCOLOMOD1("0698"), // Planilha de Arquivamento de Protocolo Página Horizontal
	REL_NFCLIENTEMOD6("0699"), // Relatório de Nfs por Cliente, ignorando direto para a impressora
	CRACHA_ENDERECAMENTO_MOD4_GWEB("0700"), // Não usar! Pois não foi concluído o modelo. Apenas para testes.
	REL_MANIFESTOMOD13("0701"),	 // Manifesto exibindo apenas CTRC´s emitidos e aprovados
	PENDENCIA_ENVIO_XML_FTP("0702"),
	CONTRATO_COMERCIAL_MOD1("0704"),
	CONTAS_RECEBERMOD12("0705"),
	INVENTARIO_CARGA_MOD1("0706"),
	REL_VENDEDORMOD4("0707"),
	ROMANEIO_MOD6("0708"),
	ROMANEIO_MOD7("0709"),
	RELATORIO_CTRC_OCORRENCIA_PERSONALIZADO_RAPIDO_FIGUEIREGO("0710"),
	CARTA_FRETEMOD16("0711"),
	MDFE_NAO_AVERBADOS("0712"),
	REL_MANIFESTOMOD14("0713"),
	REL_ORCAMENTACAO_MOD2("0714"),
	REL_ORCAMENTACAO_MOD3("0715"),
	REL_PENDENCIAS_MDFE_NAO_ENCERRADO_X_DIAS("0716"),
	AUTORIZACAO_ABASTECIMENTO_MOD2_GWEB("0717"),
	PENDENCIA_FROTA_SOLICITACAO_COMPRA_PENDENTE("0718"),
	PENDENCIA_FROTA_COTACAO_COMPRA_PENDENTE("0719"),
	/**
	 * The semicolon closes the constant list. A new constant goes before it, after a comma, and
	 * needs its own four-digit string so that its code has the same width as the others.
	 */
	MOVIMENTACAO_LOGISTICA_MOD16_GWEB("0720");

	
	
	/**
	 * Enum constructors are implicitly private and run once per constant while the class
	 * initialises. The string passed in is stored exactly as written, leading zeros included, so
	 * "0012" is kept as "0012".
	 */
	private CodRels(String codRel) {
		this.codRel = codRel;
	}
	
    /**
     * Returns the same value as toString(), so callers that ask for the code explicitly do not
     * depend on toString() keeping its override.
     */
    public String getCodRel() {
		return codRel;
	}

	/**
	 * The initializer runs before the constructor body, and the constructor then overwrites it.
	 * After class initialisation every constant therefore holds the code from its declaration,
	 * never "". Each constant is a single shared instance, so anything written to this field is
	 * seen by every holder of that constant.
	 */
	public String codRel = "";

	/**
	 * Returns the code, not the constant name, so string concatenation and String.valueOf give
	 * "0001" for ANALISE_FRETEMOD1. Use name() for "ANALISE_FRETEMOD1". Enum.valueOf expects the
	 * name: passing it the result of this method, such as "0001", throws IllegalArgumentException.
	 */
	@Override
	public String toString() {
        return codRel;
    }
}
