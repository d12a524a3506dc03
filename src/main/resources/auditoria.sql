-- Audit schema read by gwaudit.LogActionsDAO, the trigger function that fills it, and the helper
-- that eutil.Consulta uses for STR_IGUAL_INTERVALO. Safe to run again on the same database.

CREATE TABLE IF NOT EXISTS logged_actions (
    event_id bigserial PRIMARY KEY,
    schema_name text NOT NULL,
    table_name text NOT NULL,
    user_name text,
    user_id integer,
    user_type varchar,
    action_tstamp timestamp with time zone NOT NULL DEFAULT current_timestamp,
    action text NOT NULL,
    original_data json,
    new_data json,
    query text,
    application_name varchar,
    client_addr inet
);

-- Trigger function that writes one logged_actions row per changed row. A table is audited by:
--   CREATE TRIGGER auditoria AFTER INSERT OR UPDATE OR DELETE ON minha_tabela
--       FOR EACH ROW EXECUTE FUNCTION func_registrar_auditoria();
CREATE OR REPLACE FUNCTION func_registrar_auditoria()
RETURNS trigger AS $$
BEGIN
    INSERT INTO logged_actions (schema_name, table_name, user_name, action, original_data, new_data,
                                query, application_name, client_addr)
    VALUES (TG_TABLE_SCHEMA, TG_TABLE_NAME, session_user, substr(TG_OP, 1, 1),
            CASE WHEN TG_OP IN ('UPDATE', 'DELETE') THEN row_to_json(OLD) END,
            CASE WHEN TG_OP IN ('INSERT', 'UPDATE') THEN row_to_json(NEW) END,
            current_query(), current_setting('application_name'), inet_client_addr());
    RETURN NULL;
END;
$$ LANGUAGE plpgsql;

-- JSON list of the fields whose value differs between before and after, as
-- [{"campo", "descricao", "antes", "depois"}]. With p_dicionario the description is the column's
-- comment where it has one; otherwise it is the field's name.
CREATE OR REPLACE FUNCTION func_diff_campos_auditoria(p_schema text, p_tabela text, p_antes json, p_depois json, p_dicionario boolean)
RETURNS text AS $$
    SELECT COALESCE(json_agg(json_build_object(
               'campo', d.campo,
               'descricao', COALESCE(CASE WHEN p_dicionario THEN
                   (SELECT col_description(a.attrelid, a.attnum)
                      FROM pg_attribute a
                      JOIN pg_class c ON c.oid = a.attrelid
                      JOIN pg_namespace n ON n.oid = c.relnamespace
                     WHERE n.nspname = p_schema AND c.relname = p_tabela AND a.attname = d.campo) END, d.campo),
               'antes', d.antes,
               'depois', d.depois) ORDER BY d.campo), '[]')::text
      FROM (SELECT COALESCE(o.key, n.key) AS campo, o.value AS antes, n.value AS depois
              FROM json_each_text(p_antes) o
              FULL JOIN json_each_text(p_depois) n ON n.key = o.key) d
     WHERE d.antes IS DISTINCT FROM d.depois;
$$ LANGUAGE sql STABLE;

-- Actions on the table nomeTabela whose record has pk = valorConsulta, before or after the action.
CREATE OR REPLACE FUNCTION func_consultar_auditoria(p_filtro text, p_inicio timestamp, p_fim timestamp, p_dicionario boolean)
RETURNS SETOF record AS $$
    SELECT l.event_id::integer, l.schema_name, l.table_name, l.user_name, l.action_tstamp, l.action,
           l.original_data, l.original_data::text, l.new_data, l.new_data::text, l.query, l.user_id, l.user_type,
           l.application_name, l.client_addr,
           func_diff_campos_auditoria(l.schema_name, l.table_name, l.original_data, l.new_data, p_dicionario),
           NULL::text
      FROM logged_actions l, (SELECT p_filtro::json AS f) p
     WHERE l.table_name = p.f->>'nomeTabela'
       AND (l.original_data->>(p.f->>'pk') = p.f->>'valorConsulta'
            OR l.new_data->>(p.f->>'pk') = p.f->>'valorConsulta')
       AND l.action_tstamp BETWEEN p_inicio AND p_fim
     ORDER BY l.action_tstamp, l.event_id;
$$ LANGUAGE sql STABLE;

-- Deletions on the table nomeTabela in the period.
CREATE OR REPLACE FUNCTION func_consultar_auditoria_exclusao(p_filtro text, p_inicio timestamp, p_fim timestamp, p_dicionario boolean)
RETURNS SETOF record AS $$
    SELECT l.event_id::integer, l.schema_name, l.table_name, l.user_name, l.action_tstamp, l.action,
           l.original_data, l.original_data::text, l.new_data, l.new_data::text, l.query, l.user_id, l.user_type,
           l.application_name, l.client_addr,
           func_diff_campos_auditoria(l.schema_name, l.table_name, l.original_data, l.new_data, p_dicionario),
           NULL::text
      FROM logged_actions l, (SELECT p_filtro::json AS f) p
     WHERE l.table_name = p.f->>'nomeTabela'
       AND l.action = 'D'
       AND l.action_tstamp BETWEEN p_inicio AND p_fim
     ORDER BY l.action_tstamp, l.event_id;
$$ LANGUAGE sql STABLE;

-- The digits of a text as an integer (null when it has none).
CREATE OR REPLACE FUNCTION format_character_to_integer(text)
RETURNS integer AS $$
    SELECT NULLIF(regexp_replace($1, '[^0-9]', '', 'g'), '')::integer;
$$ LANGUAGE sql IMMUTABLE;
